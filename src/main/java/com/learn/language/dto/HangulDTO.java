/*
 * A row for one letter: AlphabetActivity shows letter and pronunciation, and the ids equal the
 * list positions, 0 to 29.
 */
package com.learn.language.dto;

/**
 * One letter of the alphabet. sound is the ASCII name of the letter's sound.
 */
public class HangulDTO {

    public int id;
    public String letter;
    public String pronunciation;
    public String sound;

    public HangulDTO(int id, String letter, String pronunciation, String sound) {
        this.id = id;
        this.letter = letter;
        this.pronunciation = pronunciation;
        this.sound = sound;
    }
}

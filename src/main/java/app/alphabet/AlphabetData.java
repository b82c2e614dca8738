/*
 * Builds a fresh list of thirty letter records on each call. The ids run from 0 to 29 in list
 * order, so a record's id always equals its position in the returned list.
 */
package app.alphabet;

import com.learn.language.dto.HangulDTO;

import java.util.ArrayList;

public class AlphabetData {

    /**
     * The whole table is rebuilt with new objects on each call, so callers can change the returned
     * list without affecting later calls.
     */
    public ArrayList<HangulDTO> getLetters(int language) {

        ArrayList<HangulDTO> dtoList = new ArrayList<>();

        // The second argument is the letter as shown, and the fourth is its lowercase ASCII key.
        dtoList.add(new HangulDTO(0, "A", "\u0251", "a"));
        dtoList.add(new HangulDTO(1, "A", "\u0251", "a"));
        // Letters outside ASCII get a two-letter key instead: "aa", "ae" and "oo".
        dtoList.add(new HangulDTO(2, "\u00c5", "\u0254", "aa"));
        dtoList.add(new HangulDTO(3, "\u00c6", "\u025b", "ae"));
        dtoList.add(new HangulDTO(4, "B", "be", "b"));
        dtoList.add(new HangulDTO(5, "C", "se", "c"));
        dtoList.add(new HangulDTO(6, "D", "de", "d"));
        dtoList.add(new HangulDTO(7, "E", "e", "e"));
        dtoList.add(new HangulDTO(8, "F", "\u03b5f", "f"));
        dtoList.add(new HangulDTO(9, "G", "ge", "g"));
        dtoList.add(new HangulDTO(10, "H", "h\u0254", "h"));
        dtoList.add(new HangulDTO(11, "I", "i", "i"));
        dtoList.add(new HangulDTO(12, "J", "j\u0254d", "j"));
        dtoList.add(new HangulDTO(13, "K", "k\u0254", "k"));
        dtoList.add(new HangulDTO(14, "L", "\u03b5l", "l"));
        dtoList.add(new HangulDTO(15, "M", "\u03b5m", "m"));
        dtoList.add(new HangulDTO(16, "N", "\u03b5n", "n"));
        dtoList.add(new HangulDTO(17, "O", "u", "o"));
        dtoList.add(new HangulDTO(18, "\u00d8", "\u0153", "oo"));
        dtoList.add(new HangulDTO(19, "P", "pe", "p"));
        dtoList.add(new HangulDTO(20, "Q", "k\u0289", "q"));
        dtoList.add(new HangulDTO(21, "R", "\u025br\u032f", "r"));
        dtoList.add(new HangulDTO(22, "S", "\u03b5s", "s"));
        dtoList.add(new HangulDTO(23, "T", "te", "t"));
        dtoList.add(new HangulDTO(24, "U", "\u0289", "u"));
        dtoList.add(new HangulDTO(25, "V", "ve", "v"));
        dtoList.add(new HangulDTO(26, "W", "d\u028cb\u0325\u0259lve", "w"));
        dtoList.add(new HangulDTO(27, "X", "\u03b5ks", "x"));
        dtoList.add(new HangulDTO(28, "Y", "y", "y"));
        dtoList.add(new HangulDTO(29, "Z", "s\u03b5t", "z"));

        return dtoList;
    }
}

package com.learn.language.dto;

/**
 * Base of the word data whose String fields AppUtils.readFieldValue reads by name.
 */
public abstract class BaseData {
}

package com.afollestad.materialdialogs;

/**
 * Stands for material-dialogs' GravityEnum under its short name; f.a hands it on by name.
 */
public enum e {
    CENTER
}

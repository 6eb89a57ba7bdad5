package com.afollestad.materialdialogs;

/**
 * Stands for material-dialogs' DialogAction under its short name; f.j hands it on by name (only onPositive is used).
 */
public enum b {
    POSITIVE
}

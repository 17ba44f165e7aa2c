package com.syvolor.rating;

/**
 * Layout identifier; it must match the packaged resource table.
 */
public final class R$layout {
    public static final int dialog_view = 2131427374;
}

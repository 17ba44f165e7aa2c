package com.syvolor.rating;

/**
 * Fixed resource identifiers; each must match its entry in the packaged resource table.
 */
public final class R$id {
    public static final int btn_done = 2131230815;
    public static final int btn_later = 2131230816;
    public static final int btn_yes = 2131230817;
    public static final int lay_full = 2131230946;
    public static final int tv_title = 2131231161;
}

package im.dacer.androidcharts;

public final class R {

    public static final class drawable {
        public static final int popup_blue = 2131099783;
        public static final int popup_green = 2131099784;
        public static final int popup_red = 2131099785;
        public static final int popup_white = 2131099786;
    }
}

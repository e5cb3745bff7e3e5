package com.ralrevex.luckabacus;

public final class R {
    private R() {}

    public static final class xml{
        private xml() {}

        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131165347;
        public static int ic_launcher_foreground = 2131165348;
        public static int icon = 2131165357;
        public static int icon_round = 2131165358;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131689500;
    }

    public static final class style {
        private style() {}

        public static int Theme_LuckAbacus = 2131755560;
    }

    public static final class color {
        public static int black = 2131034145;
        public static int purple_200 = 2131034855;
        public static int purple_500 = 2131034856;
        public static int purple_700 = 2131034857;
        public static int teal_200 = 2131034870;
        public static int teal_700 = 2131034871;
        public static int white = 2131034874;

        private color() {}
    }
}

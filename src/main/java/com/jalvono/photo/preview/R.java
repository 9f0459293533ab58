package com.jalvono.photo.preview;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131099688;
        public static final int transparent = 2131100351;
        public static final int white = 2131100352;

        private color() {}
    }

    public static final class drawable {
        public static final int no_selected_dot = 2131231268;
        public static final int selected_dot = 2131231305;

        private drawable() {}
    }

    public static final class id {
        public static final int fl_custom = 2131362218;
        public static final int fl_parent = 2131362222;
        public static final int iv_anim = 2131362302;
        public static final int iv_select_dot_photo_preview = 2131362374;
        public static final int ll_dot_indicator_photo_preview = 2131362433;
        public static final int loading = 2131362448;
        public static final int photoView = 2131362570;
        public static final int rl_root_photo_preview = 2131362604;
        public static final int tv_text_indicator_photo_preview = 2131362914;
        public static final int view_holder = 2131362958;
        public static final int view_pager_id = 2131362964;
        public static final int view_pager_id_next = 2131362965;
        public static final int viewpager = 2131362974;

        private id() {}
    }

    public static final class layout {
        public static final int fragment_preview = 2131558516;
        public static final int view_preview_root = 2131558687;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131820716;

        private string() {}
    }
}

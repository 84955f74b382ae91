package com.talvevo.video;

public final class R {
    public static final class anim {
        public static final int option_entry_from_bottom;
        public static final int option_entry_from_top;
        public static final int option_leave_from_bottom;
        public static final int option_leave_from_top;

        static {
            option_entry_from_bottom = 2130771979;
            option_entry_from_top = 2130771980;
            option_leave_from_bottom = 2130771981;
            option_leave_from_top = 2130771982;
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099722;
        public static final int activity_vertical_margin = 2131099723;
    }

    public static final class drawable {
        public static final int ic_launcher = 2131165309;
        public static final int line_point = 2131165312;
        public static final int ling;
        public static final int seekbar = 2131165347;
        public static final int top_btnback = 2131165353;
        public static final int video_btn_down;
        public static final int video_btn_on;
        public static final int video_line01 = 2131165357;
        public static final int video_line02 = 2131165358;

        static {
            ling = 2131165313;
            video_btn_down = 2131165355;
            video_btn_on = 2131165356;
        }
    }

    public static final class id {
        public static final int back_btn;
        public static final int bottom_layout;
        public static final int play_btn;
        public static final int play_time;
        public static final int seekbar;
        public static final int top_layout;
        public static final int total_time;
        public static final int upper_layout = 2131231049;
        public static final int videoview;
        public static final int videoview_backview;
        public static final int volumnView;

        static {
            back_btn = 2131230759;
            bottom_layout = 2131230762;
            play_btn = 2131230912;
            play_time = 2131230915;
            seekbar = 2131230957;
            top_layout = 2131231044;
            total_time = 2131231045;
            videoview = 2131231052;
            videoview_backview = 2131231053;
            volumnView = 2131231059;
        }
    }

    public static final class layout {
        public static final int activity_main_playvideo;
        public static final int vv;

        static {
            activity_main_playvideo = 2131361830;
            vv = 2131361879;
        }
    }

    public static final class menu {
        public static final int main = 2131427329;
    }

    public static final class string {
        public static final int action_settings = 2131558438;
        public static final int app_name = 2131558442;
        public static final int hello_world = 2131558496;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623940;
        public static final int AppTheme = 2131623941;
    }
}

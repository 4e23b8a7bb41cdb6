package com.dorrorel.mcdic;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int condidata=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int mybutton=0x7f020002;
        public static final int myshape=0x7f020003;
        public static final int sym_keyboard_delete=0x7f020004;
        public static final int sym_keyboard_done=0x7f020005;
        public static final int sym_keyboard_return=0x7f020006;
        public static final int sym_keyboard_search=0x7f020007;
        public static final int sym_keyboard_shift=0x7f020008;
        public static final int sym_keyboard_space=0x7f020009;
        public static final int toast_background=0x7f02000a;
    }
    public static final class id {
        public static final int action_settings=0x7f09000b;
        public static final int horizontalScrollView1=0x7f090001;
        public static final int id_textview_version=0x7f09000a;
        public static final int input=0x7f090006;
        public static final int keyboardview=0x7f090007;
        public static final int line=0x7f090005;
        public static final int mTextView2=0x7f090002;
        public static final int mainActivity=0x7f090003;
        public static final int progressBar1=0x7f090009;
        public static final int text=0x7f09000c;
        public static final int toast_layout_root=0x7f090008;
        public static final int vlabel1=0x7f090004;
        public static final int vlabel2=0x7f090000;
    }
    public static final class layout {
        public static final int activity_content=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int toast_layout=0x7f030002;
        public static final int view_default=0x7f030003;
    }
    public static final class menu {
        public static final int cojntent=0x7f080000;
        public static final int content=0x7f080001;
        public static final int display_message=0x7f080002;
        public static final int main=0x7f080003;
        public static final int my_avtivity=0x7f080004;
        public static final int third=0x7f080005;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060006;
        public static final int input=0x7f060003;
        public static final int title_activity_content=0x7f060004;
        public static final int title_activity_main=0x7f060002;
        public static final int title_activity_third=0x7f060005;
        public static final int update_message=0x7f060008;
        public static final int update_title=0x7f060007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int mnkbd_large=0x7f040000;
        public static final int mnkbd_small=0x7f040001;
        public static final int popup=0x7f040002;
    }
}

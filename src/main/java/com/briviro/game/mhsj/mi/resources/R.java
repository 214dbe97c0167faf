package com.briviro.game.mhsj.mi.resources;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131492916;
        public static final int game_view_content_description = 2131492968;

        private string() {
        }
    }
}

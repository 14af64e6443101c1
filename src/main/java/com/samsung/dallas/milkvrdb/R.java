package com.samsung.dallas.milkvrdb;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int provider_name = 2131755450;

        private string() {
        }
    }
}

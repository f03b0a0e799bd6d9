package drateno.drateno_advert_oneway;

public final class R {

    public static final class string {
        public static final int app_name = 2131231322;
    }

    public static final class xml {
        public static final int ow_file_paths = 2131099649;
    }
}

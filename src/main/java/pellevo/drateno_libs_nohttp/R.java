package pellevo.drateno_libs_nohttp;

public final class R {

    public static final class string {
        public static final int app_name = 2131231322;
    }
}

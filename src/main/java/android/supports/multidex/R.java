package android.supports.multidex;

public final class R {

}

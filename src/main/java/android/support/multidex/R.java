package android.support.multidex;

public final class R {

}

package android.support.v4.app;

/** Seen by kapt alone: ARouter's RouteProcessor looks this type up; the app itself uses androidx. */
public class Fragment {}

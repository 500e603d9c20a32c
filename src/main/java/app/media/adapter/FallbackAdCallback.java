package app.media.adapter;

/**
 * Callback whose a() does nothing. The adapter argument is ignored.
 */
public class FallbackAdCallback extends i.e.b.a.a.r.a {
    public FallbackAdCallback(AudioListAdapter adapter) {
    }

    @Override
    public void a() {
    }
}

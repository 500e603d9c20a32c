package app.media.adapter;

/**
 * Ad listener whose error callback does nothing. The adapter argument is ignored.
 */
public class FallbackAdListener extends i.e.b.a.a.c {
    public FallbackAdListener(AudioListAdapter adapter) {
    }

    @Override
    public void u(int errorCode) {
    }
}

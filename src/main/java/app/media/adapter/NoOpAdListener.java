package app.media.adapter;

/**
 * Empty listener; the adapter argument is ignored.
 */
public class NoOpAdListener extends i.e.b.a.a.r.a {

    public NoOpAdListener(VideoListAdapter adapter) {
    }

    @Override
    public void a() {
    }
}

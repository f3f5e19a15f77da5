/*
 * Forwards native notifications about a media-data publisher's file (open, reading from the start,
 * close) to the event handler registered for that publisher. Each method looks up the
 * publisher-and-handler pair by index in the shared map on ZegoMediaDataInternalImpl, under that
 * class's lock. It drops the event if the index is absent or no handler is set. Otherwise it posts
 * the handler call to mUIHandler, so the call runs later on that handler's thread.
 */
package im.zego.zegoexpress.internal;

class ZegoMediaDataJniCallback {

    /**
     * 通知推流端文件读取结束
     *
     * @param errorCode 错误码
     * @param path      文件原路径
     */
    public static void onMediaDataPublisherFileClose(int index, final int errorCode, final String path) {
        // Holding the ZegoMediaDataInternalImpl class lock keeps the map lookup and the null check
        // on one consistent view of the entry.
        synchronized (ZegoMediaDataInternalImpl.class) {
            // An index with no entry means nothing is registered, so the event is silently
            // dropped.
            if (!ZegoMediaDataInternalImpl.mediaDataInternalHandler.containsKey(index)) {
                return;
            }

            final ZegoMediaDataInternalImpl.PublisherAndHandler publisherHandler = ZegoMediaDataInternalImpl.mediaDataInternalHandler.get(index);

            if (publisherHandler.eventHandler == null) {
                return;
            }

            // Posting returns at once, so the calling thread never waits for the user's handler
            // code.
            ZegoMediaDataInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    publisherHandler.eventHandler.onMediaDataPublisherFileClose(publisherHandler.publisher, errorCode, path);
                }
            });
        }

    }

    /**
     * 通知推流端即将从文件首开始读取数据
     *
     * @param path 文件原路径
     */
    public static void onMediaDataPublisherFileDataBegin(int index, final String path) {
        synchronized (ZegoMediaDataInternalImpl.class) {
            // Same drop rule as the close event: an unknown index ends the call.
            if (!ZegoMediaDataInternalImpl.mediaDataInternalHandler.containsKey(index)) {
                return;
            }

            final ZegoMediaDataInternalImpl.PublisherAndHandler publisherHandler = ZegoMediaDataInternalImpl.mediaDataInternalHandler.get(index);

            if (publisherHandler.eventHandler == null) {
                return;
            }

            // The Runnable receives the path and the stored publisher as its arguments.
            ZegoMediaDataInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    publisherHandler.eventHandler.onMediaDataPublisherFileDataBegin(publisherHandler.publisher, path);
                }
            });
        }

    }

    /**
     * 通知推流端正在打开文件
     *
     * @param path 文件原路径
     */
    public static void onMediaDataPublisherFileOpen(int index, final String path) {
        synchronized (ZegoMediaDataInternalImpl.class) {
            if (!ZegoMediaDataInternalImpl.mediaDataInternalHandler.containsKey(index)) {
                return;
            }

            final ZegoMediaDataInternalImpl.PublisherAndHandler publisherHandler = ZegoMediaDataInternalImpl.mediaDataInternalHandler.get(index);

            // With no event handler set, no Runnable is posted at all.
            if (publisherHandler.eventHandler == null) {
                return;
            }

            ZegoMediaDataInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    publisherHandler.eventHandler.onMediaDataPublisherFileOpen(publisherHandler.publisher, path);
                }
            });
        }

    }
}

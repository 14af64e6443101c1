/*
 * Bound service whose binder starts a new ResizeThread on each startResize and forwards stop,
 * pause and resume to the thread stored last in eThread. Each onBind returns a fresh Stub, but all
 * of them share that field.
 */
package com.samsung.android.videoeditor.app.mediaplayer360.trimResize;

import android.app.Service;
import android.content.Intent;
import android.os.RemoteException;

public class ResizeService extends Service {
    /**
     * Null until the first startResize, so before that the forwarding calls do nothing and
     * isEThreadAlive returns false.
     */
    private ResizeThread eThread = null;

    public IResizeService.Stub onBind(Intent arg0) {
        return new IResizeService.Stub() {
            public void startResize() throws RemoteException {
                eThread = new ResizeThread();
                eThread.start();
            }

            public void stopResize() throws RemoteException {
                if (eThread != null) {
                    eThread.stopResize();
                }
            }

            public void pauseResize() throws RemoteException {
                if (eThread != null) {
                    eThread.pauseResize();
                }
            }

            public void resumeResize() throws RemoteException {
                if (eThread != null) {
                    eThread.resumeResize();
                }
            }

            public boolean isEThreadAlive() throws RemoteException {
                return eThread != null && eThread.isAlive();
            }
        };
    }

    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Static helpers that adjust a Camera.Parameters object: one picks a preview size by exact match
 * or by aspect ratio, falling back to the camera's preferred video preview size, and two pick a
 * preview frame-rate range. Rates are in thousandths of a frame per second, as the Camera API
 * reports them, so 24000 means 24 fps. Each method only edits the passed parameters, which the
 * caller must still apply to the camera.
 */
package com.brivono.date;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CameraUtils {
    private static final String TAG = "Grafika";

    /**
     * Uses the exact requested size if it is supported, also writing it into the video-size key;
     * otherwise it uses the preferred video preview size, and if there is none the default stays.
     */
    public static void choosePreviewSize(Parameters parms, int width, int height) {
        Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null) {
            Log.d(TAG, "Camera preferred preview size for video is " +
                    ppsfv.width + "x" + ppsfv.height);
        }

        for (Size size : parms.getSupportedPreviewSizes()) {
            if (size.width == width && size.height == height) {
                parms.setPreviewSize(width, height);
                parms.set("video-size", Integer.toString(width)+"x"+Integer.toString(height));
                return;
            }
        }

        Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
        if (ppsfv != null) {
            parms.setPreviewSize(ppsfv.width, ppsfv.height);
        }
        // else use whatever the default size is
    }


    public static void choosePreviewSize(Parameters parms, int width, int height,int screenWidth,int screenHeight) {
        Size ppsfv = parms.getPreferredPreviewSizeForVideo();
        if (ppsfv != null) {
            Log.d(TAG, "Camera preferred preview size for video is " +
                    ppsfv.width + "x" + ppsfv.height);
        }

        List<Size> tmpSizes = new ArrayList<Camera.Size>();
        for (Size size : parms.getSupportedPreviewSizes())
        {
        	// Cross-multiplying checks for the same aspect ratio as width by height without
        	// floating point: for a 1920x1080 request, 1280x720 matches because 1280*1080 and
        	// 720*1920 both equal 1382400.
        	if(size.width*height==size.height*width)
        		tmpSizes.add(size);
        }
        
        if(tmpSizes.size()>0)
        {
        	Size selectsize = tmpSizes.get(0);
        	for (Size size : tmpSizes)
            {
                // Keeps the candidate whose height is nearest to screenWidth; the strict
                // comparison leaves the earlier size in place on a tie.
                if (Math.abs(size.height-screenWidth)<Math.abs(selectsize.height-screenWidth))
                {
                   selectsize = size;
                }
            }
        	parms.setPreviewSize(selectsize.width,selectsize.height);
        	parms.setPictureSize(width,height);
        }
        else {
			Log.w(TAG, "Unable to set preview size to " + width + "x" + height);
	        if (ppsfv != null) {
	            parms.setPreviewSize(ppsfv.width, ppsfv.height);
	        }
	        // else use whatever the default size is
		}
    }
    

    /**
     * Tries, in order, a fixed range equal to the request, then a fixed 24 fps, then a fixed 15
     * fps, applying the first match and returning its rate.
     */
    public static int chooseFixedPreviewFps(Parameters parms, int desiredThousandFps) {
        List<int[]> supported = parms.getSupportedPreviewFpsRange();

        for (int[] entry : supported) {
            if (entry[0] == entry[1] && entry[0] == desiredThousandFps) {
                parms.setPreviewFpsRange(entry[0], entry[1]);
                return entry[0];
            }
        }

        // 24fps
        for (int[] entry : supported) {
            if (entry[0] == entry[1] && entry[0] == 24000) {
                parms.setPreviewFpsRange(entry[0], entry[1]);
                return entry[0];
            }
        }

        // 15fps
        for (int[] entry : supported) {
            if (entry[0] == entry[1] && entry[0] == 15000) {
                parms.setPreviewFpsRange(entry[0], entry[1]);
                return entry[0];
            }
        }

        // With no fixed match, the result is only an estimate from the current range and is not
        // written back; for a 15000-30000 range the guess is 15000.
        int[] tmp = new int[2];
        parms.getPreviewFpsRange(tmp);
        int guess;
        if (tmp[0] == tmp[1]) {			// 看看摄像头是否有固定fps , 有的话用这个fps.
            guess = tmp[0];
        } else {
            guess = tmp[1] / 2;
        }
        Log.d(TAG, "Couldn't find match for " + desiredThousandFps + ", using " + guess);
        return guess;
    }

    /**
     * Uses the requested rate only for logging and picks the widest supported range, the first one
     * on ties, returning its lower bound: of 15000-30000 and 7000-30000 it chooses the second and
     * returns 7000.
     */
    public static int chooseFixedPreviewFps_forPhoto(Parameters parms, int desiredThousandFps) {
        List<int[]> supported = parms.getSupportedPreviewFpsRange();
        int maxsub = 0;
        int dfps = desiredThousandFps;
        int minfps = desiredThousandFps;
        int maxfps = 0;
        for (int[] entry : supported) {
			int vlu = entry[1]-entry[0];
			if (vlu>maxsub)
			{
				maxsub = vlu;
				minfps = entry[0];
				maxfps = entry[1];
			}
        }
        

        // maxsub stays zero when every supported range is fixed, and then the current range is
        // only read to produce an estimate.
        if (maxsub>0) {
			parms.setPreviewFpsRange(minfps, maxfps);
			dfps = minfps;
		}
        else
		{
		        int[] tmp = new int[2];
		        parms.getPreviewFpsRange(tmp);
		        int guess;
		        if (tmp[0] == tmp[1]) {			// 看看摄像头是否有固定fps , 有的话用这个fps.
		            guess = tmp[0];
		        } else {
		            guess = tmp[1] / 2;
		        }
		        Log.d(TAG, "Couldn't find match for " + desiredThousandFps + ", using " + guess);
		        dfps = guess;
		}
        return dfps;
    }
    
    

}

/*
 * Checks that both WeChat share helpers return without opening anything when WeChat is absent from
 * the test device.
 */
package com.valrobex.fonts;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.valrobex.fonts.share.ShareFriendUtils;
import com.valrobex.fonts.share.ShareTimelineUtils;

import org.junit.Test;

public class ShareTest extends AppTestBase {

    @Test
    public void sharingWithoutWeChatInstalledReturnsQuietly() {
        // A small 10×10 bitmap is enough to serve as the share thumbnail.
        Bitmap thumb = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ShareFriendUtils.shareWeb(app(), "wx_app_id", "https://example.invalid/", "花样字体", "分享", thumb);
        ShareTimelineUtils.shareWeb(app(), "wx_app_id", "https://example.invalid/", "花样字体", "分享", thumb);
        idle();
        // Neither helper starts an activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}

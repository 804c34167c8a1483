/*
 * Checks that the API and website URLs in Constant follow the site saved through
 * Utils.setAppURLPref. The site is switched from KCAR to HumanOS within one test, and each URL is
 * compared with that site's string resources. Contextor is initialised first, before any URL is
 * read.
 */
package com.dalsaren.humanos.constants;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantUrlTest {

    @Test
    public void urlsFollowTheSiteChosenAtLogin() {
        Context context = RuntimeEnvironment.getApplication();
        Contextor.getInstance().init(context);

        // After setting KCAR, the API URL must equal api_url_kcar, and contact photo URLs must sit
        // under the KCAR website at /Uploads/ContactPhoto/.
        Utils.setAppURLPref(enumAppProjectSite.KCAR);
        String kcarSite = context.getString(R.string.website_url_kcar);
        assertEquals(context.getString(R.string.api_url_kcar), Constant.getBaseApiUrl());
        // The prefix ends with a slash, so appending "p.jpg" gives the site URL plus
        // "/Uploads/ContactPhoto/p.jpg".
        assertEquals(kcarSite + "/Uploads/ContactPhoto/p.jpg", Constant.getPhotoContactUrl() + "p.jpg");

        // Switching the pref in the same process must change the URLs returned next, so they are
        // not fixed at first use.
        Utils.setAppURLPref(enumAppProjectSite.HumanOS);
        String humanosSite = context.getString(R.string.website_url_humanos);
        assertEquals(context.getString(R.string.api_url_humanos), Constant.getBaseApiUrl());
        assertEquals(humanosSite, Constant.getBaseWebsiteUrl());
        // The attachment prefix likewise ends in "/Uploads/AttachFile/", so appending "f.pdf"
        // gives the HumanOS site plus that path.
        assertEquals(humanosSite + "/Uploads/AttachFile/f.pdf", Constant.getAttachFileUrl() + "f.pdf");
    }
}

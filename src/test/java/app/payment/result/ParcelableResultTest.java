/*
 * Checks that ParcelableResult and its nested ParcelableConfig survive writing to a Parcel and
 * reading back through CREATOR, field by field. It also checks that the two starter classes launch
 * their intent for a result with the given request code: one from an Activity, and one through a
 * play-services LifecycleFragment.
 */
package app.payment.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParcelableResultTest {

    @Test
    public void roundTripThroughCreator() {
        Bundle extras = new Bundle();
        extras.putString("key", "value");
        ParcelableConfig config = new ParcelableConfig(new EnvironmentConfig(), true, false,
                new int[]{1, 2}, 7, new int[]{3});
        // The two int arrays differ in both content and length, so reading them back in swapped
        // order would fail the asserts.
        ParcelableResult result = new ParcelableResult(extras, new Feature[]{new Feature("pay", 3L)}, 42, config);

        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // The position must be rewound to the start before reading, or createFromParcel would
        // begin at the end of the written data.
        parcel.setDataPosition(0);
        ParcelableResult back = ParcelableResult.CREATOR.createFromParcel(parcel);

        assertEquals("value", back.extras.getString("key"));
        assertEquals(new Feature("pay", 3L), back.features[0]);
        assertEquals(42, back.code);
        // The environment is only checked to come back non-null, not field by field.
        assertNotNull(back.detail.environment);
        assertTrue(back.detail.firstFlag);
        assertEquals(false, back.detail.secondFlag);
        assertArrayEquals(new int[]{1, 2}, back.detail.firstArray);
        assertEquals(7, back.detail.number);
        assertArrayEquals(new int[]{3}, back.detail.secondArray);
    }

    @Test
    public void startersStartTheirIntentForResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new ActivityIntentStarter(new Intent("pay"), activity, 7).execute();
        // Starting from an Activity records request code 7 on Robolectric's shadow of that
        // activity.
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Idling the main looper after getFragment lets any work it posted run before the fragment
        // is used to start an activity.
        LifecycleFragment host = LifecycleCallback.getFragment(activity);
        shadowOf(Looper.getMainLooper()).idle();
        new ActivityResultStarter(new Intent("host"), host, 7).execute();
        // The fragment starts through its activity, so the intent and code show up on the same
        // activity shadow.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("host", started.intent.getAction());
        assertEquals(7, started.requestCode);
    }
}

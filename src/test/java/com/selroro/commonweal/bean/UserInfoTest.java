/*
 * Parses a login-reply JSON with Gson into UserInfo, puts it in a Bundle as a Serializable, and
 * writes the Bundle into a Parcel. It then reads the Bundle back and checks that the class id and
 * the nested school id survived the round trip.
 */
package com.selroro.commonweal.bean;

import android.os.Bundle;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /**
     * The live lesson screen gets the stored user as a Serializable extra, school and class
     * objects included.
     */
    @Test
    public void loginReplyTravelsAsSerializableExtra() {
        UserInfo info = new Gson().fromJson("{\"user_type\":2,\"classesid\":\"12\","
                + "\"classesinfo\":{\"sname\":\"一班\"},\"schoolinfo\":{\"schoolid\":\"7\",\"sname\":\"实验学校\"}}",
                UserInfo.class);
        Bundle extras = new Bundle();
        extras.putSerializable("live_student", info);
        Parcel parcel = Parcel.obtain();
        extras.writeToParcel(parcel, 0);
        // Rewinds, so reading starts where writing began.
        parcel.setDataPosition(0);

        // The test's class loader lets the bundle resolve the UserInfo class when it unpacks.
        Bundle received = parcel.readBundle(getClass().getClassLoader());
        UserInfo copy = (UserInfo) received.getSerializable("live_student");

        assertEquals("12", copy.getClassesid());
        assertEquals("7", copy.getSchoolinfo().getSchoolid());
        parcel.recycle();
    }
}

/*
 * Saves a UserInfo parsed from a login-style JSON reply through UserInfoManager and reads it back,
 * checking that each field survives storage, the nested school and class info included.
 */
package com.selroro.commonweal.tools;

import com.google.gson.Gson;
import com.selroro.commonweal.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void storedLoginReplyLoadsBack() {
        String reply = "{\"token\":\"t-1\",\"user_type\":6,\"classesid\":\"12\",\"sname\":\"王老师\","
                + "\"genderid\":1,\"classesinfo\":{\"sname\":\"一班\"},"
                + "\"schoolinfo\":{\"schoolid\":\"7\",\"sname\":\"实验学校\"}}";
        UserInfoManager.saveUserInfo(new Gson().fromJson(reply, UserInfo.class));

        UserInfo loaded = UserInfoManager.getUserInfo();

        assertEquals("t-1", loaded.getToken());
        assertEquals(6, loaded.getUser_type());
        assertEquals("12", loaded.getClassesid());
        assertEquals("王老师", loaded.getSname());
        assertEquals(1, loaded.getGenderid());
        assertEquals("7", loaded.getSchoolinfo().getSchoolid());
        assertEquals("实验学校", loaded.getSchoolinfo().getSname());
        // classesinfo is turned back into JSON for the comparison, so the check needs no getters
        // of its type.
        assertEquals("{\"sname\":\"一班\"}", new Gson().toJson(loaded.getClassesinfo()));
    }
}

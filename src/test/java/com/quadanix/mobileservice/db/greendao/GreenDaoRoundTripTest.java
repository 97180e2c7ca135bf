/*
 * Round-trips Voice2Text and PersonInfo rows through greenDAO. Rows are written in one DaoSession
 * and read back in a second session opened under the same name, so the values come from storage
 * and not from the first session's identity scope. Both tests check that null fields stay null.
 */
package com.quadanix.mobileservice.db.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quadanix.mobileservice.bean.Voice2Text;
import com.quadanix.mobileservice.http.rsp.PersonInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoRoundTripTest {

    @Test
    public void voice2TextIsReadBackByMessageId() {
        // Each test uses its own database name, so rows from the other test cannot satisfy its
        // queries.
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "voice-db");
        session.getVoice2TextDao().insert(new Voice2Text(7, "你好"));
        // A row with null text checks that a missing transcription reads back as null, not as an
        // empty string.
        session.getVoice2TextDao().insert(new Voice2Text(8, null));

        // A fresh session has its own entity cache, so the reads below must go through the
        // database.
        DaoSession reopened = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "voice-db");
        // unique() expects at most one row per message id; two rows with id 7 would make it throw.
        Voice2Text seven = reopened.getVoice2TextDao().queryBuilder()
                .where(Voice2TextDao.Properties.MessageId.eq(7)).build().unique();
        Voice2Text eight = reopened.getVoice2TextDao().queryBuilder()
                .where(Voice2TextDao.Properties.MessageId.eq(8)).build().unique();

        assertEquals(7, seven.getMessageId());
        assertEquals("你好", seven.getText());
        assertEquals(8, eight.getMessageId());
        assertNull(eight.getText());
    }

    @Test
    public void personInfoIsReadBackById() {
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "person-db");
        // The assertions below fix the constructor order: device, healthdataThreshold, mobile,
        // owner, name, sex, birthDay, married, headImg, operationPwd, rongToken, isFriend, id.
        session.insert(new PersonInfo("dev", "thr", "13800000000", null, "张三", "male", "1950-01-02",
                true, "img/a.png", "pwd", "rong", false, "p1"));
        // A second row with id p2 makes the id filter matter; without it, a query ignoring the
        // filter would still return one row.
        session.insert(new PersonInfo(null, null, null, null, "other", null, null, false, null, null, null, true, "p2"));

        DaoSession reopened = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "person-db");
        List<PersonInfo> found = reopened.queryBuilder(PersonInfo.class)
                .where(PersonInfoDao.Properties.Id.eq("p1")).build().list();

        // Exactly one match shows the id filter excluded p2.
        assertEquals(1, found.size());
        PersonInfo p = found.get(0);
        assertEquals("dev", p.getDevice());
        assertEquals("thr", p.getHealthdataThreshold());
        assertEquals("13800000000", p.getMobile());
        assertNull(p.getOwner());
        assertEquals("张三", p.getName());
        assertEquals("male", p.getSex());
        assertEquals("1950-01-02", p.getBirthDay());
        assertTrue(p.getMarried());
        assertEquals("img/a.png", p.getHeadImg());
        assertEquals("pwd", p.getOperationPwd());
        assertEquals("rong", p.getRongToken());
        assertFalse(p.getIsFriend());
        assertEquals("p1", p.getId());
    }
}

package com.evdelix.sdk_blend_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.evdelix.sdk_blend_base.dao.BaseConstants;
import com.evdelix.sdk_blend_base.dao.CommonUserDao;
import com.evdelix.sdk_blend_base.dao.DbUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The login history that both channels keep: which accounts can be switched to, binding, role data. */
@RunWith(RobolectricTestRunner.class)
public class SwitchManagerTest {

    @Before
    public void setUp() {
        CommonUserDao.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private static DbUserInfo user(String id, String type, String password, String time) {
        DbUserInfo u = new DbUserInfo();
        u.setUser_id(id);
        u.setUser_account("acc" + id);
        u.setLogin_type(type);
        u.setPassword(password);
        u.setTime(time);
        return u;
    }

    @Test
    public void historySplitsChannelsAndDropsBoundAccounts() {
        CommonUserDao dao = CommonUserDao.getInstance();
        assertNull(SwitchManager.getAllYsdkUserInfo());
        dao.update(user("1", BaseConstants.LoginType.YSDK_QQ_LOGIN, "pw1", "100"));
        dao.update(user("2", BaseConstants.LoginType.YSDK_WECHAT_LOGIN, "pw2", "200"));
        dao.update(user("3", BaseConstants.LoginType.YSDK_QQ_LOGIN, "", "300"));
        dao.update(user("4", BaseConstants.LoginType.SDK_LOGIN, "pw4", "400"));

        List<DbUserInfo> ysdk = SwitchManager.getAllYsdkUserInfo();
        assertEquals(2, ysdk.size());
        assertEquals("2", ysdk.get(0).getUser_id());
        assertEquals("4", SwitchManager.getAllSdkUserInfo().get(0).getUser_id());

        SwitchManager.updateBinderStatu("2");
        assertEquals(1, SwitchManager.getAllYsdkUserInfo().size());
        assertEquals("1", SwitchManager.getAllYsdkUserInfo().get(0).getUser_id());
    }

    @Test
    public void roleUploadUpdatesOnlyGivenFields() {
        CommonUserDao dao = CommonUserDao.getInstance();
        dao.update(user("9", BaseConstants.LoginType.SDK_LOGIN, "pw9", "900"));
        SwitchManager.uploadRoleInfo("9", "S1", "Hero", "12");
        DbUserInfo u = SwitchManager.getAllSdkUserInfo().get(0);
        assertEquals("Hero", u.getRole_name());
        assertEquals("S1", u.getServer_name());
        assertEquals("12", u.getRole_level());
        assertEquals("pw9", u.getPassword());
    }
}

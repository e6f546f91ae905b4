/*
 * Opens the message database MESSAGE.db at version 2 through xUtils as a process-wide singleton,
 * exposed through the public db field. Each open turns on write-ahead logging. An upgrade rewrites
 * every stored user id in the ActMessageFcm table to the value BaseUtils.encrypt returns for it,
 * using listUserIds to find the distinct ids first. If opening fails, the error is logged and db
 * stays null.
 */
package com.android.vmalldata.manager;

import com.android.vmalldata.bean.messageCenter.ActMessageFcm;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.LinkedList;
import java.util.List;

import app.shop.AppLog;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.x;

public enum MessageDatabaseOpenHelper
{
    instance;

    private final String dbName = "MESSAGE.db";
    private final int dbVersion = 2;
    private DbManager.DaoConfig daoConfig = null;
    public DbManager db;


    MessageDatabaseOpenHelper()
    {
        daoConfig = new DbManager.DaoConfig().
                setDbName(dbName).
                setDbVersion(dbVersion).
                setDbOpenListener(new DbManager.DbOpenListener()
                {
                    @Override
                    public void onDbOpened(DbManager dbManager)
                    {
                        // 开启WAL
                        dbManager.getDatabase().enableWriteAheadLogging();
                    }
                }).setDbUpgradeListener(new DbManager.DbUpgradeListener()
                {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion)
                    {
                        // One update per distinct id covers all of that id's rows. A DbException
                        // stops the loop, so ids after the failing one keep their old value.
                        List<String> userIds = listUserIds(db);
                        try
                        {
                            for (String userId : userIds)
                            {
                                db.update(ActMessageFcm.class,
                                        WhereBuilder.b("userid", "=", userId),
                                        new KeyValue("userid", BaseUtils.encrypt(userId)));
                            }
                        }
                        catch (DbException e)
                        {
                            AppLog.getInstance().warn("MessageDatabaseOpenHelper", "DbException");
                        }
                    }
                });
        try
        {
            // Runs after daoConfig is built, so the open and upgrade listeners apply to this first
            // open.
            db = x.getDb(daoConfig);
        }
        catch (DbException e)
        {
            AppLog.getInstance().warn("MessageDatabaseOpenHelper", "DbException");
        }
    }

    public static MessageDatabaseOpenHelper getInstance()
    {
        return instance;
    }

    private static List<String> listUserIds(DbManager db)
    {
        List<String> userId = new LinkedList<String>();
        try
        {
            // Grouping by userid returns one row per distinct id; for example, rows for a, a and b
            // give [a, b]. A null result or a DbException from findAll gives an empty list.
            List<DbModel> dbModels = db.selector(ActMessageFcm.class).groupBy("userid").findAll();
            if (null == dbModels)
            {
                return userId;
            }

            for (DbModel dbModel : dbModels)
            {
                userId.add(dbModel.getString("userid"));
            }
        }
        catch (DbException e)
        {
            AppLog.getInstance().warn("MessageDatabaseOpenHelper", "DbException");
        }

        return userId;
    }

}

/*
 * Implements Idao over an OrmLite Dao that it gets from the shared DatabaseHelper for the given
 * entity class, and passes each call straight through. A failure to obtain the Dao is rethrown
 * unchecked from the constructor.
 */
package com.quatevex.tutuai.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class SimpleDaoImpl<T> implements Idao<T> {

    private Dao<T, ?> dao;
    private Class<T> clazz;

    public SimpleDaoImpl(Context context, Class<T> clazz) {
        this.clazz = clazz;
        try {
            dao = DatabaseHelper.getHelper(context).getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int create(T t) throws SQLException {
        return dao.create(t);
    }

    @Override
    public int update(T t) throws SQLException {
        return dao.update(t);
    }

    @Override
    public List<T> queryForAll() throws SQLException {
        return dao.queryForAll();
    }

    @Override
    public int deleteAll() throws SQLException {
        // Empties the whole table for clazz, which is the reason the class object is kept.
        return TableUtils.clearTable(dao.getConnectionSource(), clazz);
    }
}

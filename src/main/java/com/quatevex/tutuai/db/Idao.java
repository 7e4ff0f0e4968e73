/*
 * Generic DAO contract; SimpleDaoImpl returns OrmLite's affected-row counts and lets SQLException
 * propagate.
 */
package com.quatevex.tutuai.db;

import java.sql.SQLException;
import java.util.List;

public interface Idao<T> {

    int create(T t) throws SQLException;

    int update(T t) throws SQLException;

    List<T> queryForAll() throws SQLException;

    int deleteAll() throws SQLException;
}

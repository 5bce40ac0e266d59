/*
 * Keeps a history of search strings in a local database table through SearchQueryDao. The DAO is
 * fetched only after injection, so getHistory, saveQuery and clearHistory all need initDao to have
 * run first; the generated subclass runs it when it builds the single instance.
 */
package com.callavel.android.typeahead.service;

import com.callavel.android.servicelayer.dao.SearchQuery;
import com.callavel.android.servicelayer.dao.SearchQueryDao;
import com.callavel.android.servicelayer.db.DbManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class TypeAheadHistoryService {

    @Bean
    public DbManager dbManager;
    public SearchQueryDao searchQueryDao;

    @AfterInject
    public void initDao(){
        searchQueryDao = dbManager.getDaoSession().getSearchQueryDao();
    }

    /**
     * Will sort by created date.
     */
    public ArrayList<SearchQuery> getHistory(){
        List<SearchQuery> history;
        // Newest first: rows are sorted descending by the Created timestamp that saveQuery stamps
        // on each new row.
        QueryBuilder<com.callavel.android.servicelayer.dao.SearchQuery> qb = searchQueryDao.queryBuilder();
        qb.orderDesc(com.callavel.android.servicelayer.dao.SearchQueryDao.Properties.Created);
        history = qb.list();
        // The query result is put into a new ArrayList so callers get the concrete type the
        // signature promises.
        ArrayList<SearchQuery> response = new ArrayList<>();
        response.addAll(history);
        return response;
    }

    /**
     * Save query into history
     * @param query
     */
    public void saveQuery(String query){
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.setQuery(query);
        searchQuery.setCreated(new Date());
        searchQueryDao.insertOrReplace(searchQuery);
    }

    public void clearHistory(){
        // Removes every stored query in one call, so getHistory returns an empty list afterwards.
        searchQueryDao.deleteAll();
    }
}

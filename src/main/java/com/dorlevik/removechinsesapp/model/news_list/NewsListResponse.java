package com.dorlevik.removechinsesapp.model.news_list;

/**
 * Reply type of ApiInterface.getNewsList. Nothing calls that, so no field is read.
 */
public class NewsListResponse
{

}

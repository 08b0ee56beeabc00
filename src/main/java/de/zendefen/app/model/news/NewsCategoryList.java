package de.zendefen.app.model.news;

import java.util.ArrayList;

/**
 * The news categories of /api/news/category/list.
 */
public class NewsCategoryList extends ArrayList<NewsCategory> {
}

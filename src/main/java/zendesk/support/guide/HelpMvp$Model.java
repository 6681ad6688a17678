/*
 * Model contract for fetching help items across categories and sections, or only the articles of
 * one section, both filtered by labels and delivered through a callback.
 */
package zendesk.support.guide;

import d.m.d.f_2;

import java.util.List;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labels, f_2<List<HelpItem>> callback);

    void getArticlesForSection(SectionItem sectionItem, String[] labels, f_2<List<ArticleItem>> callback);
}

/*
 * Model contract for loading support settings and searching articles filtered by categories,
 * sections, query text and labels, each answering through a callback.
 */
package zendesk.support.guide;

import d.m.d.f_2;

import java.util.List;

import zendesk.support.SearchArticle;
import zendesk.support.SupportSdkSettings;

public interface HelpCenterMvp$Model {
    void getSettings(f_2<SupportSdkSettings> callback);
    void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labels, f_2<List<SearchArticle>> callback);
}

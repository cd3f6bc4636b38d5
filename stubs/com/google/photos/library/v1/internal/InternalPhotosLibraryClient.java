/*
 * Stand-in for the Photos Library's paged responses and their pages: a paged response gives its
 * first page (getPage()) and all its pages in turn (iteratePages()); a page gives the response it
 * holds (getResponse()).
 */
package com.google.photos.library.v1.internal;

import com.google.photos.library.v1.proto.ListAlbumsResponse;
import com.google.photos.library.v1.proto.ListMediaItemsResponse;
import com.google.photos.library.v1.proto.SearchMediaItemsResponse;

import java.util.Collections;
import java.util.List;

public class InternalPhotosLibraryClient {

    private InternalPhotosLibraryClient() {
    }

    static class Page<R> {
        private final R response;

        Page(R response) {
            this.response = response;
        }

        public R getResponse() {
            return response;
        }
    }

    static class PagedResponse<P> {
        private final List<P> pages;

        PagedResponse(List<P> pages) {
            this.pages = pages;
        }

        public P getPage() {
            return pages.get(0);
        }

        /**
         * Every page is built before this is called; the library's iteratePages asks the service
         * for each next page as iteration reaches it.
         */
        public Iterable<P> iteratePages() {
            return Collections.unmodifiableList(pages);
        }
    }

    public static class ListAlbumsPage extends Page<ListAlbumsResponse> {
        public ListAlbumsPage(ListAlbumsResponse response) {
            super(response);
        }
    }

    public static class ListAlbumsPagedResponse extends PagedResponse<ListAlbumsPage> {
        public ListAlbumsPagedResponse(ListAlbumsResponse response) {
            super(Collections.singletonList(new ListAlbumsPage(response)));
        }
    }

    public static class SearchMediaItemsPage extends Page<SearchMediaItemsResponse> {
        public SearchMediaItemsPage(SearchMediaItemsResponse response) {
            super(response);
        }
    }

    public static class SearchMediaItemsPagedResponse extends PagedResponse<SearchMediaItemsPage> {
        public SearchMediaItemsPagedResponse(List<SearchMediaItemsPage> pages) {
            super(pages);
        }
    }

    public static class ListMediaItemsPage extends Page<ListMediaItemsResponse> {
        public ListMediaItemsPage(ListMediaItemsResponse response) {
            super(response);
        }
    }

    public static class ListMediaItemsPagedResponse extends PagedResponse<ListMediaItemsPage> {
        public ListMediaItemsPagedResponse(List<ListMediaItemsPage> pages) {
            super(pages);
        }
    }
}

/*
 * Groups message event types as static nested classes that inherit BaseMessageEvent's fields and
 * are told apart by their class alone, except StreetViewListMessageEvent, which adds an
 * international flag.
 */
package com.quadano.lzswjj.event;

public class StreetMessageEvent {

    public static class SearchDomesticListMessageEvent extends BaseMessageEvent{
    }

    public static class SearchOverseasListMessageEvent extends BaseMessageEvent{
    }

    public static class StreetViewListMessageEvent extends BaseMessageEvent{
        public boolean international;
    }

    public static class PanoramaListMessageEvent extends BaseMessageEvent{
    }

    public static class CountryListMessageEvent extends BaseMessageEvent{
    }

    public static class BaiduLocationMessageEvent extends BaseMessageEvent{

    }
}

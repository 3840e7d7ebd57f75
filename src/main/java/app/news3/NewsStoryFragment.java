package app.news3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DataSource;
import app.base2.WorkspaceFragment;
import app.data.NewsItem;
import app.event.Event;
import app.model.Entity;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.text.StringUtils;
import app.types.QuoteField;
import app.util.DisplayFormats;
import app.util.FormatType;
import app.util.MarketHelper;

/**
 * One news story (newsstory_view_ctrl): headline, date and text of the story whose id the headline
 * list hands on. While the cached item has no text it is asked for from the news server;
 * WebResponseHandler keeps the reply in the item's storyContent, and the page redraws on that change.
 */
public class NewsStoryFragment extends WorkspaceFragment {
    public String storyId;
    public NewsItem item;
    public Event storyRequest;
    public TextView titleLabel;
    public TextView headlineLabel;
    public TextView dateLabel;
    public TextView contentLabel;
    public View backButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.newsstory_view_ctrl, container, false);
        titleLabel = (TextView) view.findViewById(ViewIds.lbl_Title);
        backButton = view.findViewById(ViewIds.btn_Back);
        headlineLabel = (TextView) view.findViewById(ViewIds.lbl_Headline);
        dateLabel = (TextView) view.findViewById(ViewIds.lblDate);
        contentLabel = (TextView) view.findViewById(ViewIds.lblContent);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyControllerAttached();
                }
            });
        }
    }

    /** The story id, handed on by the screen that opens this page. */
    @Override
    public final void onDataReceived(Object data) {
        if (data instanceof String) {
            storyId = (String) data;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        setViewTextRes(titleLabel, StringIds.TT_NEWS);
        item = quoteStore.getNewsItem(storyId, true);
        if (item == null) {
            return;
        }
        item.addListener(this, QuoteField.Headline);
        item.addListener(this, QuoteField.NewsDate);
        item.addListener(this, QuoteField.StoryContent);
        showStory();
        if (StringUtils.isEmpty(item.storyContent)) {
            requestStory();
        }
    }

    @Override
    public final void onPause() {
        if (item != null) {
            item.removeListener(this);
        }
        super.onPause();
    }

    public final void requestStory() {
        String url = tradeState.newsStoryUrl(storyId, item.publishDate);
        if (!StringUtils.isEmpty(url)) {
            Event event = new Event();
            // Event.type holds the WebResponseHandler case plus one; case 8 reads a story.
            event.type = 9;
            event.storyId = storyId;
            storyRequest = event;
            dispatchRequestWithText(url, event);
        }
    }

    public final void showStory() {
        NewsItem item = this.item;
        postTextUpdate(headlineLabel, item.headline);
        postTextUpdate(dateLabel, DisplayFormats.formatDateField(FormatType.DateWithTimeNoSec, item.publishDate));
        postTextUpdate(contentLabel, item.storyContent);
    }

    @Override
    public final void onEvent(DataSource source, QuoteField field) {
        super.onEvent(source, field);
        if (source == item) {
            showStory();
        }
    }

    /** A failed story request is reported in place of the text. */
    @Override
    public final void onSubscribed(Entity entity) {
        Event request = storyRequest;
        if (request != null && entity.id == request.requestId && !entity.active) {
            postTextUpdate(contentLabel, MarketHelper.getString2(StringIds.MSG_NEWS_STORY_ERROR));
        }
    }
}

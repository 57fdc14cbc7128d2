/*
 * Displays the list of content items for one ContentType, either as one flat list or split into
 * titled sections. The type is passed through the fragment arguments by newInstance and restored
 * in onCreate. The adapter is created once in onCreate and attached in onCreateView. On each
 * onResume the fragment asks the presenter to load contents, and the presenter answers through
 * showLoadingIndicator, showNoContent, showContents or showContentDetail. Item clicks go back to
 * the presenter, so setPresenter must be called before onResume, which dereferences mPresenter.
 */
package com.zensavo.mod.content.ui.contents;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavo.mod.content.R;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.content.data.model.ContentObject;
import com.zensavo.mod.content.data.model.ContentType;
import com.zensavo.mod.content.ui.contents.adapter.OnMenuItemClickListener;
import com.zensavo.mod.content.ui.contents.adapter.bean.MenuItem;
import com.zensavo.mod.content.ui.contents.adapter.bean.SectionedMenuItem;
import com.zensavo.mod.content.util.Preconditions;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * <b>Description :</b> {@link ContentsFragment} fragment inside {@link ContentsActivity} <br>
 */

public class ContentsFragment extends Fragment implements ContentsContract.View {

    /**
     * Argument key holding the enum name; newInstance writes it and onCreate reads it back with
     * valueOf.
     */
    private static final String KEY_CURRENT_CONTENT_TYPE = "CURRENT_CONTENT_TYPE";

    private ContentsContract.Presenter mPresenter;

    private SectionedRecyclerViewAdapter mContentsAdapter;

    private RecyclerView mContentsRecyclerView;
    private ProgressBar mProgressBarFetching;
    private TextView mTextViewFailed;

    private ContentType mContentType;
    private String mSebAnaPageUuid = null;


    /**
     * One listener is shared by every section. It hands the clicked content to the presenter,
     * which either opens the detail screen or pushes the current id and loads the child node.
     */
    final OnMenuItemClickListener mOnMenuItemClickListener = new OnMenuItemClickListener() {
        @Override
        public void onItemClicked(int position, ContentObject content) {
            mPresenter.openContentDetail(content);
            mContentsAdapter.notifyDataSetChanged();
        }
    };

    public ContentsFragment() {
        // Required empty public constructor
    }

    public static ContentsFragment newInstance(ContentType contentType) {

        ContentsFragment contentsFragment = new ContentsFragment();

        Bundle args = new Bundle();
        // The type is stored as its name string, so contentType must not be null.
        args.putString(KEY_CURRENT_CONTENT_TYPE, contentType.name());

        contentsFragment.setArguments(args);

        return contentsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // valueOf throws if the stored name is missing or unknown, so the fragment must be created
        // through newInstance.
        mContentType = ContentType.valueOf(getArguments().getString(KEY_CURRENT_CONTENT_TYPE));

        // Created here rather than in onCreateView, so the same adapter instance is reattached
        // whenever the view is recreated.
        mContentsAdapter = new SectionedRecyclerViewAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contents, container, false);

        mProgressBarFetching = (ProgressBar) view.findViewById(R.id.pb_fetching);

        mTextViewFailed = (TextView) view.findViewById(R.id.tv_failed_fetching);

        mContentsRecyclerView = (RecyclerView) view.findViewById(R.id.rv_contents);
        mContentsRecyclerView.setHasFixedSize(true);
        mContentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentsRecyclerView.setAdapter(mContentsAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, for example after returning from a detail
        // screen, so the current node is fetched again.
        mPresenter.loadContents(false);
    }

    @Override
    public void showLoadingIndicator(boolean fetching) {
        mProgressBarFetching.setVisibility(fetching ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoContent() {
        // Hides the list and shows the failure text; showContents reverses both.
        mContentsRecyclerView.setVisibility(View.GONE);
        mTextViewFailed.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContents(@Nullable ContentObject parent, Map<String, List<ContentObject>> contentObjects, boolean sectioned) {
        mTextViewFailed.setVisibility(View.GONE);
        mContentsRecyclerView.setVisibility(View.VISIBLE);

        // Inside a node the title is the parent's title. At the root it depends on the type, and
        // any type other than MANUAL or FAQ leaves the title unchanged.
        if (parent != null) {
            setTitle(parent.getTitle());
        } else {
            switch (mContentType) {
                case MANUAL:
                    setTitle(getString(R.string.contents_manualslist_title));
                    break;
                case FAQ:
                    setTitle(getString(R.string.contents_faqslist_title));
                    break;
                default:
                    break;
            }
        }

        // Sections are cleared first so that repeated loads replace the list instead of appending
        // to it.
        mContentsAdapter.removeAllSections();

        if (sectioned) {
            // Adds one SectionedMenuItem per map entry in iteration order. The presenter builds a
            // TreeMap, so sections appear sorted by key.
            for (Map.Entry<String, List<ContentObject>> contentsByDomain : contentObjects.entrySet()) {
                mContentsAdapter.addSection(new SectionedMenuItem(getContext(), contentsByDomain.getKey(), contentsByDomain.getValue(), mOnMenuItemClickListener));
            }
        } else {
            // Uses only the list from the first entry. The map must hold at least one entry,
            // because iterator().next() throws on an empty map.
            mContentsAdapter.addSection(new MenuItem(getContext(), contentObjects.entrySet().iterator().next().getValue(), mOnMenuItemClickListener));
        }

        mContentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showContentDetail(@NonNull ContentObject content) {
        ContentApi.getContentNavigator().startContentDetailActivity(getActivity(), mContentType, content.getId(), content.getTitle());
    }

    private void setTitle(String title) {
        // Prefers the support action bar and falls back to the framework action bar. If neither
        // exists, the title is not set.
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        } else if (getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle(title);
        }
    }

    @Override
    public void setPresenter(ContentsContract.Presenter presenter) {
        // Rejects a null presenter, so mPresenter is non-null after this call.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this and ignores results that arrive after the fragment is
        // detached.
        return isAdded();
    }
}

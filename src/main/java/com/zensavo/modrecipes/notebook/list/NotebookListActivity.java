/*
 * Hosts the notebook list screen. It reuses the fragment found by tag after recreation, or creates
 * a new one. It then builds a presenter around that fragment, whose taps on a notebook show a
 * toast, and places the fragment in the container.
 */
package com.zensavo.modrecipes.notebook.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.notebook.data.NotebookApi;
import com.zensavo.modrecipes.notebook.list.tile.NotebookListAdapter;

public class NotebookListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_list);


        NotebookListFragment notebookListFragment = (NotebookListFragment) getSupportFragmentManager().findFragmentByTag(NotebookListFragment.TAG);

        if (notebookListFragment == null) {
            notebookListFragment = NotebookListFragment.newInstance();
        }

        NotebookApi notebookApi = NotebookApi.getInstance();
        NotebookListAdapter.OnItemClickListener onNotebookListItemClickListener =
                item -> {
                    Toast.makeText(NotebookListActivity.this, "Classic notebook item clicked", Toast.LENGTH_SHORT).show();
                };
        // No field keeps the presenter: its constructor calls setPresenter on the fragment, which
        // holds it and calls start in onResume.
        NotebookListPresenter notebookListPresenter = new NotebookListPresenter(notebookListFragment, notebookApi, onNotebookListItemClickListener);

        // Replacing with the same tag lets the next recreation find this fragment through
        // findFragmentByTag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, notebookListFragment, NotebookListFragment.TAG)
                .commit();
    }
}

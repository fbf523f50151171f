/*
 * Loads sport articles for Common.Init_Country into a vertical list, with a shimmer placeholder
 * and swipe-to-refresh. onCreateView binds the views and calls LoadArticles. LoadArticles checks
 * connectivity, sets the adapter and observes the data that ArticleViewModel produces. onChanged
 * hands each Article to the adapter and hides the shimmer once items exist. onDestroyView detaches
 * the adapter.
 */
package fk.world.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import fk.world.app.CommonInfo.Common;
import fk.world.app.R;
import fk.world.app.adapters.ArticleAdapter;
import fk.world.app.model.Article;
import fk.world.app.viewModel.ArticleViewModel;

import java.util.ArrayList;
import java.util.Objects;

public class SportFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * A single adapter per fragment instance, reattached to each view's RecyclerView and detached
     * in onDestroyView.
     */
    ArticleAdapter articleAdapter=new ArticleAdapter();
    ShimmerFrameLayout shimmerViewContainer;
    SwipeRefreshLayout swipeRefreshLayout;

    public SportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_1, container, false);


        recyclerView=v.findViewById(R.id.recyclerView1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);


        swipeRefreshLayout=v.findViewById(R.id.swipeRefreshLayout);

        shimmerViewContainer=v.findViewById(R.id.shimmer_view_container);


        // When offline this returns after the dialog, so the list stays without an adapter behind
        // the shimmer.
        LoadArticles();
        setSwipeRefreshedLayout();
        return v;
    }

    private void setSwipeRefreshedLayout() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onRefresh runs on the UI thread, so this looper-less Handler posts the Runnable
                // back to that thread after 2000 ms.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Evaluated 2000 ms after the swipe, if the view still stands.
                        if (getView() == null) {
                            return;
                        }
                        if (!Common.isConnectedToInternet(Objects.requireNonNull(getActivity()))) {
                            Common.NoInternetDialog(getActivity());
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        // The indicator stops first. LoadArticles does its own connectivity check
                        // before loading.
                        swipeRefreshLayout.setRefreshing(false);
                        LoadArticles();

                    }
                }, 2000);
            }
        });
    }

    private void LoadArticles() {
        // Throws if getActivity returns null. Both call sites run while the fragment has a view,
        // so an activity is attached.
        if (!Common.isConnectedToInternet(Objects.requireNonNull(getActivity()))) {
            Common.NoInternetDialog(getActivity());
            return;
        }

        recyclerView.setAdapter(articleAdapter);
        // This fragment scope yields the same ArticleViewModel on repeated calls, though each
        // refresh registers one more observer.
        ArticleViewModel articleViewModel = ViewModelProviders.of(SportFragment.this).get(ArticleViewModel.class);
        // The view is the owner, so this observer ends with it.
        articleViewModel.LoadArticle_data(getActivity(), Common.Init_Country, Common.Sport)
                .observe(getViewLifecycleOwner(), this::onChanged);

    }

    // Articles observer
    private void onChanged(Article article) {
        // The cast is raw, so a non-ArrayList result from getArticle_data throws
        // ClassCastException.
        articleAdapter.setList((ArrayList) article.getArticle_data());
        articleAdapter.notifyDataSetChanged();
        // The placeholder stays up while the adapter is empty and goes away on the first delivery
        // with items.
        if (articleAdapter.getItemCount() != 0) {
            shimmerViewContainer.stopShimmer();
            shimmerViewContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        // The adapter belongs to the fragment and outlives this view, so it is detached from the
        // RecyclerView being destroyed.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }
}

/*
 * Loads general articles for Common.Init_Country into a vertical list, with a shimmer placeholder
 * and swipe-to-refresh. onCreateView binds the views and calls LoadArticles. LoadArticles first
 * checks connectivity, then attaches the adapter and observes the result of
 * ArticleViewModel.LoadArticle_data. onChanged passes each delivered Article to the adapter, and
 * onDestroyView detaches the adapter from the list.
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

public class GeneralFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * One adapter per fragment instance; it is reattached to the RecyclerView of each new view
     * through LoadArticles.
     */
    ArticleAdapter articleAdapter=new ArticleAdapter();
    ShimmerFrameLayout shimmerViewContainer;
    SwipeRefreshLayout swipeRefreshLayout;

    public GeneralFragment() {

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


        // An offline start shows the dialog and returns, so no adapter is set and the shimmer
        // keeps running.
        LoadArticles();

            setSwipeRefreshedLayout();

        return v;
    }

    private void setSwipeRefreshedLayout(){
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No Looper is passed, so this Handler binds to the thread running onRefresh, the
                // UI thread, where the view calls below must run.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 2000 ms delay the view may already be destroyed. Returning
                        // here keeps the code off views that are gone.
                        if (getView() == null) {
                            return;
                        }
                        if (!Common.isConnectedToInternet(Objects.requireNonNull(getActivity()))){
                            Common.NoInternetDialog(getActivity());
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                        // The indicator is cleared before the reload. LoadArticles checks
                        // connectivity again on its own.
                        swipeRefreshLayout.setRefreshing(false);
                        LoadArticles();

                    }
                }, 2000);
            }
        });
    }

    private void LoadArticles(){
        // Objects.requireNonNull throws if the fragment has no activity. The callers run only
        // while a view is present.
        if (!Common.isConnectedToInternet(Objects.requireNonNull(getActivity()))) {
            Common.NoInternetDialog(getActivity());
            return;
        }

        recyclerView.setAdapter(articleAdapter);
        // The same fragment-scoped ArticleViewModel is returned on every call. Each call of
        // LoadArticles still registers a new observer.
        ArticleViewModel articleViewModel = ViewModelProviders.of(GeneralFragment.this).get(ArticleViewModel.class);
        // Observed with the view as owner, so delivery stops once it is destroyed.
        articleViewModel.LoadArticle_data(getActivity(), Common.Init_Country, Common.General)
                .observe(getViewLifecycleOwner(), this::onChanged);

    }

    // Articles observer
    private void onChanged(Article article) {
        // The unchecked cast holds only if getArticle_data yields an ArrayList, otherwise it
        // throws ClassCastException.
        articleAdapter.setList((ArrayList) article.getArticle_data());
        articleAdapter.notifyDataSetChanged();
        // The shimmer is hidden only once the adapter reports at least one item. An empty list
        // keeps the placeholder.
        if (articleAdapter.getItemCount() != 0) {
            shimmerViewContainer.stopShimmer();
            shimmerViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter lets the destroyed RecyclerView let go of the adapter, which the
        // fragment keeps.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

}

/*
 * Runs one round of the colour-memory game as a single draggable column on a drag-and-drop board.
 * addColumnList (run from onActivityCreated) fills the column with random colours, then two
 * delayed tasks hide the board, save the correct order in originalList2, shuffle the items and
 * show the board again for dragging. The Validate button compares the dragged order with
 * originalList2, stores "T" or "F" in ColorResultActivity.score and hands over to that activity.
 * The round size comes from the static ColorListActivity.listSize.
 */
package com.seldevio.braingames.game.colors_vs_brain;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seldevio.braingames.R;
import com.seldevio.braingames.util.AdsUtils;
import com.woxthebox.draglistview.BoardView;
import com.woxthebox.draglistview.ColumnProperties;
import com.woxthebox.draglistview.DragItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoardFragment extends Fragment {

  /**
   * Static counter for item ids, so ids stay unique across rounds and fragment instances within
   * one process; every created item takes the next value.
   */
  private static int sCreatedItems = 0;

  /**
   * Styles the floating copy of a card while it is dragged: it copies the clicked card's look,
   * matches its size and animates its elevation up on pickup and back down on drop.
   */
  private static class MyDragItem extends DragItem {

    MyDragItem(Context context, int layoutId) {
      super(context, layoutId);
    }

    @Override
    public void onBindDragView(View clickedView, View dragView) {
      CardView dragCard = dragView.findViewById(R.id.card);
      CardView clickedCard = clickedView.findViewById(R.id.card);

      // The maximum elevation is set to 40 so the card reserves shadow room for the elevation that
      // onStartDragAnimation animates to.
      dragCard.setMaxCardElevation(40);
      dragCard.setCardElevation(clickedCard.getCardElevation());
      dragCard.setForeground(clickedView.getResources().getDrawable(R.drawable.card_view_drag_foreground));
    }

    @Override
    public void onMeasureDragView(View clickedView, View dragView) {
      CardView dragCard = dragView.findViewById(R.id.card);
      CardView clickedCard = clickedView.findViewById(R.id.card);
      // Size differences come from padding only. For example, if the drag card has 8 px left and
      // right padding and the clicked card has 4 px, widthDiff is 8, and a 300 px wide clicked
      // view gives a 308 px drag view.
      int widthDiff = dragCard.getPaddingLeft() - clickedCard.getPaddingLeft() + dragCard.getPaddingRight() - clickedCard.getPaddingRight();
      int heightDiff = dragCard.getPaddingTop() - clickedCard.getPaddingTop() + dragCard.getPaddingBottom() - clickedCard.getPaddingBottom();
      int width = clickedView.getMeasuredWidth() + widthDiff;
      int height = clickedView.getMeasuredHeight() + heightDiff;
      dragView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

      // Exact measure specs force the drag view to the computed size, whatever its own layout
      // would request.
      int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
      dragView.measure(widthSpec, heightSpec);
    }

    @Override
    public void onStartDragAnimation(View dragView) {
      CardView dragCard = dragView.findViewById(R.id.card);
      // Lifts the card from its current elevation to 40 over 250 ms. The "CardElevation" property
      // name resolves to CardView's setCardElevation setter.
      ObjectAnimator anim = ObjectAnimator.ofFloat(dragCard, "CardElevation", dragCard.getCardElevation(), 40);
      anim.setInterpolator(new DecelerateInterpolator());
      anim.setDuration(250);
      anim.start();
    }

    @Override
    public void onEndDragAnimation(View dragView) {
      CardView dragCard = dragView.findViewById(R.id.card);
      // On drop the elevation eases back to 6 over 250 ms.
      ObjectAnimator anim = ObjectAnimator.ofFloat(dragCard, "CardElevation", dragCard.getCardElevation(), 6);
      anim.setInterpolator(new DecelerateInterpolator());
      anim.setDuration(250);
      anim.start();
    }
  }

  /**
   * Number of columns added. It is 0 when the only column is built, so that column sits at index
   * 0, which the shuffle task and the validate handler both rely on.
   */
  private int mColumns;
  private BoardView mBoardView;
  public static BoardFragment newInstance() {
    return new BoardFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.board_layout, container, false);
    mBoardView = layout.findViewById(R.id.board_view);

    AdsUtils.addBanner((LinearLayout) layout.findViewById(R.id.max_ad_view), getActivity().getApplicationContext());

    validate = layout.findViewById(R.id.validate);

    validate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The validate button becomes visible only after the shuffle task has filled
        // originalList2, so the index-by-index lookup has its answer key ready.
        List<Pair<Long, String>> Items = mBoardView.getAdapter(0).getItemList();
        // an empty column never counts as solved
        boolean areListsEqual = !Items.isEmpty();
        for(int i = 0; i < Items.size(); i++){
          Pair<Long, String> item1 = Items.get(i);
          Pair<Long, String> item2 = originalList2.get(i);
          // Only the colour strings are compared, not the ids. Two items with the same colour can
          // swap places and still count as correct.
          if(!item1.second.equals(item2.second)){
            areListsEqual = false;
            break;
          }
        }
        // Both outcomes start ColorResultActivity and finish the host activity. The only
        // difference is the static score it reads.
        if(areListsEqual){
          ColorResultActivity.score = "T";
          Intent colorResIntent = new Intent(getContext(), ColorResultActivity.class);
          startActivity(colorResIntent);
          getActivity().finish();


        }
        else{
          ColorResultActivity.score = "F";
          Intent colorResIntent = new Intent(getContext(), ColorResultActivity.class);
          startActivity(colorResIntent);
          getActivity().finish();
        }
      }
    });

    mBoardView.setSnapToColumnsWhenScrolling(true);
    mBoardView.setSnapToColumnWhenDragging(true);
    mBoardView.setSnapDragItemToTouch(true);
    mBoardView.setCustomDragItem(new MyDragItem(getActivity(), R.layout.column_item));
    mBoardView.setSnapToColumnInLandscape(false);
    mBoardView.setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER);
    return layout;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    addColumnList();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }

  Button validate;
  ArrayList<Pair<Long, String>> originalList = new ArrayList<>();
  ArrayList<Pair<Long, String>> originalList2 = new ArrayList<>();
  ArrayList<String> colors = new ArrayList<>();
  /**
   * Builds the board's single column and schedules the shuffle and reveal. It appends to colors,
   * originalList and originalList2 without clearing them, so it expects to run once per fragment.
   */
  private void addColumnList() {

    colors.add("#303F9F");
    colors.add("#E91E63");
    colors.add("#FFC107");
    colors.add("#FF5722");
    colors.add("#F44336");
    colors.add("#CDDC39");
    colors.add("#5D4037");
    colors.add("#607D8B");
    colors.add("#7B1FA2");
    colors.add("#00BCD4");

    // Some of these colours repeat, so a round can contain equal colours, and they are
    // interchangeable when the order is checked.
    colors.add("#F20BE3");
    colors.add("#0CF3A6");
    colors.add("#F6E88D");
    colors.add("#F20BE3");
    colors.add("#F20BE3");
    colors.add("#AFA7AE");
    colors.add("#AFA7AE");
    colors.add("#1E1D1D");
    colors.add("#F8D1D1");

    // Shuffling the whole palette and then taking the first listSize entries picks a random set of
    // colours. listSize must not exceed the palette's 19 entries.
    Collections.shuffle(colors);
    final ArrayList<Pair<Long, String>> itemList = new ArrayList<>();

    for (int i = 0; i < ColorListActivity.listSize; i++) {

      long itemId = sCreatedItems++;
      Pair<Long, String> item = new Pair<>(itemId, colors.get(i));
      itemList.add(item);
    }
    for (Pair<Long, String> eachItem : itemList) {
      Pair<Long, String> item2 = new Pair<>(eachItem.first,eachItem.second);

      originalList.add(item2);

    }

    // The column index is copied into a final local so the header's click listener keeps using
    // this column's position.
    final int columnIndex = mColumns;
    ItemAdapter listAdapter = new ItemAdapter(getContext(), itemList, R.layout.column_item, R.id.item_layout, true);
    final View header = View.inflate(getActivity(), R.layout.column_header, null);

    header.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicking the header inserts a new item at the top of the column, with text built from
        // the next id.
        long itemId = sCreatedItems++;
        Pair<Long, String> item = new Pair<>(itemId, "Test " + itemId);
        mBoardView.addItem(columnIndex, 0, item, true);
      }
    });

    View footer = View.inflate(getActivity(), R.layout.column_header, null);
    LinearLayoutManager layoutManager;

    layoutManager = new LinearLayoutManager(getContext());


    ColumnProperties columnProperties = ColumnProperties.Builder.<Pair<Long, String>>newBuilder(listAdapter)
            .setLayoutManager(layoutManager)
            .setHasFixedItemSize(false)
            .setColumnBackgroundColor(Color.TRANSPARENT)
            .setItemsSectionBackgroundColor(Color.TRANSPARENT)
            .setHeader(header)
            .setFooter(footer)
            .setColumnDragView(header)
            .build();
    mBoardView.addColumn(columnProperties);
    // The count is raised only after addColumn, so columnIndex above matches the column's real
    // position.
    mColumns++;

    // The handler is created on the main thread, so both delayed tasks run there and may touch
    // views. Both delays are measured from this point.
    Handler handler = new Handler();

    // after the memorising time, hide the board and rebuild the column with the items shuffled
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        mBoardView.setVisibility(View.GONE);

        // The board is hidden before this check, so it stays hidden if the fragment has already
        // lost its context.
        if (getContext() == null)
          return;
        Toast toast = Toast.makeText(getContext(), R.string.list_will_shuffle_toast, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The first column is removed and replaced rather than reordered in place. A fresh adapter
        // then shows the shuffled list.
        mBoardView.removeColumn(0);
        for (Pair<Long, String> eachItem : itemList) {
          Pair<Long, String> item2 = new Pair<>(eachItem.first,eachItem.second);

          // The copy is taken before the shuffle below, so originalList2 holds the order the
          // player memorised and acts as the answer key for validation.
          originalList2.add(item2);

        }
        // Shuffles itemList in place. Both adapters were built on this same list, and the new one
        // receives it in shuffled order.
        Collections.shuffle(itemList);
        ItemAdapter listAdapter = new ItemAdapter(getContext(), itemList, R.layout.column_item, R.id.item_layout, true);
        final View header = View.inflate(getActivity(), R.layout.column_header, null);

        View footer = View.inflate(getActivity(), R.layout.column_header, null);
        LinearLayoutManager layoutManager;

        layoutManager = new LinearLayoutManager(getContext());


        ColumnProperties columnProperties = ColumnProperties.Builder.<Pair<Long, String>>newBuilder(listAdapter)
                .setLayoutManager(layoutManager)
                .setHasFixedItemSize(false)
                .setColumnBackgroundColor(Color.TRANSPARENT)
                .setItemsSectionBackgroundColor(Color.TRANSPARENT)
                .setHeader(header)
                .setFooter(footer)
                .setColumnDragView(header)
                .build();
        mBoardView.addColumn(columnProperties);
      }
    }, (long)(ColorListActivity.listSize * 1.5 * 1000));
    // The board is shown again 3 s after it was hidden. With listSize 3 it is hidden at 4500 ms
    // and shown with the validate button at 7500 ms.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (getContext() == null)
          return;
       Toast toast = Toast.makeText(getContext(), "start dragging", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        validate.setVisibility(View.VISIBLE);
        mBoardView.setVisibility(View.VISIBLE);
      }
    }, (long)(ColorListActivity.listSize * 1.5 * 1000) + 3000);

  }
}

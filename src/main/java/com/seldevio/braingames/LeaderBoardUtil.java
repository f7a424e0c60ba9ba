/*
 * Computes per-game high scores and leaderboard submissions from the app's "MyPrefs" shared
 * preferences, falling back to progress maps serialized in internal files when no level is stored.
 * getHighScore dispatches on a key name. Level-style games turn a stored level into a score, while
 * quick search, multitask and ball math sum per-level scores up to a reached level. That level
 * comes from preferences or, when absent, from getLevel. getLeaderBoardDetails keeps the best
 * score per game and level in the same preferences and pairs it with a leaderboard ID from
 * string-array resources.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldevio.braingames.util.LeaderBoardDetails;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Map;

public class LeaderBoardUtil {

	public static int getFocusHighScore(){
		return 0;
	}
	public static int getColorHighScore(){
		return 0;
	}
	public static int getSearchTaskHighScore(){
		return 0;
	}
	
	public static int getMathHighScore(){
		return 0;
	}
	
	/**
	 * Sums the stored score of each level from 1 up to the reached level, counting 200 for any
	 * level with no stored score; for example level 3 with only level 1 stored as 350 gives 350 +
	 * 200 + 200 = 750, and level 0 gives 0.
	 */
	public static int getMultiTaskHighScore(Context context){
		
		int tot=0;
		SharedPreferences prefs = context.getSharedPreferences("MyPrefs",   Context.MODE_PRIVATE);

		int level =  prefs.getInt("MULTI_TASK_LEVEL",-1);
		// With no stored level, the level is taken from the serialized progress in the "math"
		// file.
		if (level==-1) {
			level = getLevel(context, "math");
		}
		for(int i=1;i<=level;i++){
		tot = tot+prefs.getInt("MULTI_TASK_SCORE_"+i,200);

		}
		return tot;
	}
	
	
public static int getHighScore(Context context,String game) {
	SharedPreferences prefs = context.getSharedPreferences("MyPrefs",   Context.MODE_PRIVATE);

	// A missing key reads as 1, which the level-style branch below turns into 0.
	int highScore =  prefs.getInt(game,1);

	// These keys hold a reached level rather than a score, so each level past the first is worth
	// 200: a stored 4 gives (4 - 1) * 200 = 600. The name match ignores case, but the preference
	// lookup above uses the name exactly as passed.
	if ("memory_level".equalsIgnoreCase(game) || "brainvsbrain_level".equalsIgnoreCase(game)|| "colorvsbrain_level".equalsIgnoreCase(game) || "focus".equalsIgnoreCase(game)) {
		return (highScore-1)*200;
	}
	if ("QUICK_SEARCH_LEVEL".equalsIgnoreCase(game)) {
		return getQuickSearchScore(context);
	}	
	if ("MULTI_TASK_LEVEL".equalsIgnoreCase(game)) {
		return getMultiTaskHighScore(context) ;
	}	
	if ("BALL_MATH_LEVEL".equalsIgnoreCase(game)) {
		return getBallMathHighScore(context) ;
	}
	
		else return highScore;
}

	/**
	 * Same summing rule as getMultiTaskHighScore, using the BALL_MATH keys and the "ballmath"
	 * progress file as fallback.
	 */
	private static int getBallMathHighScore(Context context) {
		int tot=0;
		SharedPreferences prefs = context.getSharedPreferences("MyPrefs",   Context.MODE_PRIVATE);

		int level =  prefs.getInt("BALL_MATH_LEVEL",-1);
		if (level==-1) {
			level = getLevel(context, "ballmath");
		}
		for(int i=1;i<=level;i++){
	tot = tot+prefs.getInt("BALL_MATH_SCORE_"+i,200);

		}
		return tot;
	}

	/**
	 * Same summing rule, using the QUICK_SEARCH keys and the "reverse" progress file as fallback.
	 */
	public static int getQuickSearchScore(Context context) {
		int tot=0;
		SharedPreferences prefs = context.getSharedPreferences("MyPrefs",   Context.MODE_PRIVATE);

		int level =  prefs.getInt("QUICK_SEARCH_LEVEL",-1);
		if (level==-1) {
			level = getLevel(context, "reverse");
		}
		for(int i=1;i<=level;i++){
		tot = tot+prefs.getInt("QUICK_SEARCH_SCORE_"+i,200);
		}
		return tot;
	}

	/**
	 * Reads a Map serialized with ObjectInputStream from the named internal file and turns its
	 * completion entries into a level. A missing file, a read error or an object that is not a Map
	 * is caught and leaves the result at 0.
	 */
	public static int getLevel(Context context,String fileName){


		int level=0;
		try (FileInputStream fileIn = context.openFileInput(fileName);
			ObjectInputStream in = new ObjectInputStream(fileIn)) {
			Map <String, String> progressMap = (Map<String, String>)in.readObject();

			level=getCompletedLevel(progressMap);
			// A highest completed level above 1 is reported one lower, so 5 becomes 4, while 1 and
			// 0 pass through unchanged.
			if(level>1){
				level = level-1;
			}
		} catch (Exception e){
			return level;
		}
		return level;
	}

	/**
	 * Checks levelCompleted14 down to levelCompleted1, so the first non-null entry is the highest
	 * completed level and gaps below it do not matter; a map with none of these keys gives 0.
	 */
	private static int getCompletedLevel(Map progressMap) {
		if(progressMap.get("levelCompleted14")!=null){
			return 14;
		}
		if(progressMap.get("levelCompleted13")!=null){
			return 13;
		}
		if(progressMap.get("levelCompleted12")!=null){
			return 12;
		}
		if(progressMap.get("levelCompleted11")!=null){
			return 11;
		}
		if(progressMap.get("levelCompleted10")!=null){
			return 10;
		}
		if(progressMap.get("levelCompleted9")!=null){
			return 9;
		}
		if(progressMap.get("levelCompleted8")!=null){
			return 8;
		}
		if(progressMap.get("levelCompleted7")!=null){
			return 7;
		}
		if(progressMap.get("levelCompleted6")!=null){
			return 6;
		}
		if(progressMap.get("levelCompleted5")!=null){
			return 5;
		}
		if(progressMap.get("levelCompleted4")!=null){
			return 4;
		}
		if(progressMap.get("levelCompleted3")!=null){
			return 3;
		}
		if(progressMap.get("levelCompleted2")!=null){
			return 2;
		}
		if(progressMap.get("levelCompleted1")!=null){
			return 1;
		}
		return 0;
	}

	/**
	 * Returns the best score for the given game and level, storing currentScore first if it beats
	 * the saved one; game types other than the four handled return details with nothing set.
	 */
	public static LeaderBoardDetails getLeaderBoardDetails(com.seldevio.braingames.util.GameTypeEnum gameType, int level, long currentScore, Context context) {

		LeaderBoardDetails details = new LeaderBoardDetails();
		if(com.seldevio.braingames.util.GameTypeEnum.BvsB== gameType){
			String [] leadIds = context.getResources().getStringArray(R.array.leaderboard_bvb);


			// The array index is level - 1, so the level must be at least 1 and the resource array
			// must hold that many entries; levels above 15 get no leaderboard ID but still update
			// the score.
			if(level <=15){
				details.setLeadId(leadIds[level-1]);
			}

			SharedPreferences highSharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

			// The best score is stored as a long under gameType.value() joined with the level
			// number, so each level keeps its own best; 0 is used when nothing is stored yet.
			long currentHighScore = highSharedPreferences.getLong(gameType.value() +level, 0);


			if(currentScore> currentHighScore){
				details.setScore(currentScore);
				// apply() writes to disk asynchronously, while later reads in this process see the
				// new value at once.
				highSharedPreferences.edit().putLong(gameType.value() +level, currentScore).apply();
			}else {
				details.setScore(currentHighScore);
			}


		}

		else if(com.seldevio.braingames.util.GameTypeEnum.QUICKSEARCH== gameType){
			// Same per-level best-score logic as the branch above, with the quick search
			// leaderboard IDs.
			String [] leadIds = context.getResources().getStringArray(R.array.leaderboard_quicksearch);


			if(level <=15){
				details.setLeadId(leadIds[level-1]);
			}

			SharedPreferences highSharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

			long currentHighScore = highSharedPreferences.getLong(gameType.value() +level, 0);


			if(currentScore> currentHighScore){
				details.setScore(currentScore);
				highSharedPreferences.edit().putLong(gameType.value() +level, currentScore).apply();
			}else {
				details.setScore(currentHighScore);
			}


		}

		else if(com.seldevio.braingames.util.GameTypeEnum.MATHSKILL== gameType){
			// Same logic again, with the math skills leaderboard IDs.
			String [] leadIds = context.getResources().getStringArray(R.array.leaderboard_mathskills);


			if(level <=15){
				details.setLeadId(leadIds[level-1]);
			}

			SharedPreferences highSharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

			long currentHighScore = highSharedPreferences.getLong(gameType.value() +level, 0);


			if(currentScore> currentHighScore){
				details.setScore(currentScore);
				highSharedPreferences.edit().putLong(gameType.value() +level, currentScore).apply();
			}else {
				details.setScore(currentHighScore);
			}


		}
		else if(com.seldevio.braingames.util.GameTypeEnum.MULTITASKING== gameType){
			// Same logic again, with the multitasking leaderboard IDs.
			String [] leadIds = context.getResources().getStringArray(R.array.leaderboard_multitasking);


			if(level <=15){
				details.setLeadId(leadIds[level-1]);
			}

			SharedPreferences highSharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

			long currentHighScore = highSharedPreferences.getLong(gameType.value() +level, 0);


			if(currentScore> currentHighScore){
				details.setScore(currentScore);
				highSharedPreferences.edit().putLong(gameType.value() +level, currentScore).apply();
			}else {
				details.setScore(currentHighScore);
			}


		}

		return details;
	}

}

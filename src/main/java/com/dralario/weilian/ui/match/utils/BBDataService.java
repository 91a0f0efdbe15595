/*
 * Converts a basketball history response into display rows: head-to-head games from data.vs, and
 * each side's recent games from data.homeList and data.awayList. Each row gets the date with the
 * event name on a second line, full and half scores as text, the handicap and total lines each
 * stacked over a result label, and a color per result code. Result codes 3, 1 and 0 become labels
 * through getWinOrLose and getBigOrSmall and colors through getColor_winOrLose_bigOrSmall; any
 * other code gives an empty label and color 0. Every method is static and no state is kept between
 * calls.
 */
package com.dralario.weilian.ui.match.utils;

import com.dralario.weilian.R;
import com.dralario.weilian.ui.match.entity.BBHistoryRes;
import com.dralario.weilian.ui.match.entity.DetialCompEntity;
import com.dralario.weilian.ui.match.entity.HistoryEntity;
import com.dralario.weilian.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class BBDataService {

    /**
     * 规则
     * <p>
     * 走输赢 3赢  1走   0输
     * <p>
     * 走大小 3大 1走 0小
     */
    public static List<HistoryEntity> jsonToHistory(BBHistoryRes response_history) {
        List<HistoryEntity> list = new ArrayList<>();
        for (int i = 0; i < response_history.getData().getVs().size(); i++) {
            HistoryEntity item = new HistoryEntity();
            // substring(2) drops the first two characters of matchTime; a null matchTime or one
            // shorter than two characters throws here and aborts the whole conversion.
            item.setDate(response_history.getData().getVs().get(i).getMatchTime().substring(2)+"\n"+response_history.getData().getVs().get(i).getEventName());
            item.setHomeName(response_history.getData().getVs().get(i).getHomeTeamName());
            // Scores are stored as text through string concatenation, so a null reference would
            // appear as "null" rather than failing.
            item.setScore_home_top(response_history.getData().getVs().get(i).getHomeScore()+"");
            item.setScore_away_top(response_history.getData().getVs().get(i).getAwayScore()+"");
            item.setScore_home_bottom(response_history.getData().getVs().get(i).getHomeHalfScore()+"");
            item.setScore_away_bottom(response_history.getData().getVs().get(i).getAwayHalfScore()+"");
            item.setAwayName(response_history.getData().getVs().get(i).getAwayTeamName());
            if(response_history.getData().getVs().get(i).getWinOrLose()==null){
                item.setConcedePoints("");
            }else{
                // For winOrLose 3 and concedeBall 5.5 the cell reads the getIntegerStr text for
                // 5.5, a newline, then the label for 3; with concedeBall null it reads "0", a
                // newline, then the label.
                item.setConcedePoints((response_history.getData().getVs().get(i).getConcedeBall()==null ? "0" : IndexNumService.getIntegerStr(response_history.getData().getVs().get(i).getConcedeBall().doubleValue()))+"\n"+getWinOrLose(response_history.getData().getVs().get(i).getWinOrLose()));
            }

            if(response_history.getData().getVs().get(i).getBs()==null){
                item.setBigOrSmall("");
            }else{
                item.setBigOrSmall((response_history.getData().getVs().get(i).getBigPlate()==null ? "0" : IndexNumService.getIntegerStr(response_history.getData().getVs().get(i).getBigPlate().doubleValue()))+"\n"+getBigOrSmall(response_history.getData().getVs().get(i).getBs()));
            }

            // teamId comes from the response-level home team id and is the same for every row,
            // while the lines below take per-game ids.
            item.setTeamId(response_history.getData().getHomeTeamId());

            item.setHomeTeamId(response_history.getData().getVs().get(i).getHomeTeamId());
            item.setAwayTeamId(response_history.getData().getVs().get(i).getAwayTeamId());
            item.setHomeFlag(response_history.getData().getVs().get(i).getHomeFlag());
            item.setAwayFlag(response_history.getData().getVs().get(i).getAwayFlag());
            // A null code yields color 0, matching the empty label written for that code above.
            item.setColor_winOrLose(getColor_winOrLose_bigOrSmall(response_history.getData().getVs().get(i).getWinOrLose()));
            item.setColor_bigOrSmall(getColor_winOrLose_bigOrSmall(response_history.getData().getVs().get(i).getBs()));
            list.add(item);

        }
        return list;
    }
    /**
     * Maps total-points result codes: 3, 1 and 0 each have a label; null and any other code, e.g.
     * 2, return an empty string.
     */
    private static String getBigOrSmall(Integer BS) {
        String bos="";
        if(BS==null){
            return "";
        }
        if(BS==3){//3大 1走 0小
            bos= "大";
        }else if(BS==1){
            bos= "走";
        }else if(BS==0){
            bos= "小";
        }
        return bos;
    }
    /**
     * Maps handicap result codes the same way as getBigOrSmall: 3, 1 and 0 are labelled, while
     * null or any other code gives an empty string.
     */
    private static String getWinOrLose(Integer winOrLose) {
        String bos="";
        if(winOrLose==null){
            return "";
        }
        if(winOrLose==3){//走输赢 3赢  1走   0输
            bos= "赢";
        }else if(winOrLose==1){
            bos= "走";
        }else if(winOrLose==0){
            bos= "输";
        }
        return bos;
    }

    /**
     * Same branches and color resources as getColor_winOrLose_bigOrSmall, resolved through
     * ResourceUtils; null or a code other than 3, 1 or 0 yields 0.
     */
    public static int getColor_name_score(Integer status){
        int color=0;//3大 1走 0小
        if(status==null){
            return 0;
        }
        if(status==3){
            color= ResourceUtils.getColorById(R.color.red_mile3);

        }else if(status==1){
            color= ResourceUtils.getColorById(R.color.color_tag_match_type_basketball);

        }else if(status==0){
            color= ResourceUtils.getColorById(R.color.green3);

        }
        return color;
    }

    /**
     * 3 resolves red_mile3, 1 the basketball tag color and 0 green3; a code of 2, for example,
     * falls through every branch and returns the initial 0.
     */
    public static int getColor_winOrLose_bigOrSmall(Integer winOrLose){
        int color=0;//3大 1走 0小
        if(winOrLose==null){
            return 0;
        }
        if(winOrLose==3){
            color= ResourceUtils.getColorById(R.color.red_mile3);

        }else if(winOrLose==1){
            color= ResourceUtils.getColorById(R.color.color_tag_match_type_basketball);

        }else if(winOrLose==0){
            color= ResourceUtils.getColorById(R.color.green3);

        }
        return color;
    }

    /**
     * Unlike jsonToHistory, every row always gets a handicap and a total cell: a null or zero line
     * prints "0", and a null result code leaves only an empty label after the newline, e.g. "0\n".
     */
    public static List<HistoryEntity> jsonToRecentHome(BBHistoryRes response_recent) {
        List<HistoryEntity> list = new ArrayList<>();
        for (int i = 0; i < response_recent.getData().getHomeList().size(); i++) {
            HistoryEntity item = new HistoryEntity();
            item.setDate(response_recent.getData().getHomeList().get(i).getMatchTime().substring(2)+"\n"+response_recent.getData().getHomeList().get(i).getEventName());
            item.setHomeName(response_recent.getData().getHomeList().get(i).getHomeTeamName());
            item.setScore_home_top(response_recent.getData().getHomeList().get(i).getHomeScore()+"");
            item.setScore_away_top(response_recent.getData().getHomeList().get(i).getAwayScore()+"");
            item.setScore_home_bottom(response_recent.getData().getHomeList().get(i).getHomeHalfScore()+"");
            item.setScore_away_bottom(response_recent.getData().getHomeList().get(i).getAwayHalfScore()+"" );
            item.setAwayName(response_recent.getData().getHomeList().get(i).getAwayTeamName());

            // The null-or-zero test writes a literal "0" instead of passing a 0.0 line to
            // getIntegerStr; the null check must come first, or doubleValue() on a null line would
            // throw.
            if(response_recent.getData().getHomeList().get(i).getConcedeBall()==null || response_recent.getData().getHomeList().get(i).getConcedeBall().doubleValue()==0){
                item.setConcedePoints("0\n"+getWinOrLose(response_recent.getData().getHomeList().get(i).getWinOrLose()));
            }else{
                item.setConcedePoints(IndexNumService.getIntegerStr(response_recent.getData().getHomeList().get(i).getConcedeBall().doubleValue()) +"\n"+getWinOrLose(response_recent.getData().getHomeList().get(i).getWinOrLose()));
            }

            if(response_recent.getData().getHomeList().get(i).getBigPlate()==null || response_recent.getData().getHomeList().get(i).getBigPlate().doubleValue()==0){
                item.setBigOrSmall("0\n"+getBigOrSmall(response_recent.getData().getHomeList().get(i).getBs()));
            }else{
                item.setBigOrSmall(IndexNumService.getIntegerStr(response_recent.getData().getHomeList().get(i).getBigPlate().doubleValue()) +"\n"+getBigOrSmall(response_recent.getData().getHomeList().get(i).getBs()));
            }


            // Every row gets the response-level home team id, whereas jsonToRecentAway uses the
            // away team id.
            item.setTeamId(response_recent.getData().getHomeTeamId());

            item.setHomeTeamId(response_recent.getData().getHomeList().get(i).getHomeTeamId());
            item.setAwayTeamId(response_recent.getData().getHomeList().get(i).getAwayTeamId());
            item.setHomeFlag(response_recent.getData().getHomeList().get(i).getHomeFlag());
            item.setAwayFlag(response_recent.getData().getHomeList().get(i).getAwayFlag());
            item.setColor_winOrLose(getColor_winOrLose_bigOrSmall(response_recent.getData().getHomeList().get(i).getWinOrLose()));
            item.setColor_bigOrSmall(getColor_winOrLose_bigOrSmall(response_recent.getData().getHomeList().get(i).getBs()));
            list.add(item);
        }
        return list;
    }

    /**
     * Mirrors jsonToRecentHome but reads awayList; rows are built the same way, and only the
     * source list and teamId differ.
     */
    public static List<HistoryEntity> jsonToRecentAway(BBHistoryRes  response_recent) {
        List<HistoryEntity> list = new ArrayList<>();
        for (int i = 0; i < response_recent.getData().getAwayList().size(); i++) {
            HistoryEntity item = new HistoryEntity();
            item.setDate(response_recent.getData().getAwayList().get(i).getMatchTime().substring(2)+"\n"+response_recent.getData().getAwayList().get(i).getEventName());
            item.setHomeName(response_recent.getData().getAwayList().get(i).getHomeTeamName());
            item.setScore_home_top(response_recent.getData().getAwayList().get(i).getHomeScore()+"");
            item.setScore_away_top(response_recent.getData().getAwayList().get(i).getAwayScore()+"");
            item.setScore_home_bottom(response_recent.getData().getAwayList().get(i).getHomeHalfScore()+"");
            item.setScore_away_bottom(response_recent.getData().getAwayList().get(i).getAwayHalfScore()+"" );
            item.setAwayName(response_recent.getData().getAwayList().get(i).getAwayTeamName());
            if(response_recent.getData().getAwayList().get(i).getConcedeBall()==null || response_recent.getData().getAwayList().get(i).getConcedeBall().doubleValue()==0){
                item.setConcedePoints("0\n"+getWinOrLose(response_recent.getData().getAwayList().get(i).getWinOrLose()));
            }else{
                item.setConcedePoints(IndexNumService.getIntegerStr(response_recent.getData().getAwayList().get(i).getConcedeBall().doubleValue())+"\n"+getWinOrLose(response_recent.getData().getAwayList().get(i).getWinOrLose()));
            }

            if(response_recent.getData().getAwayList().get(i).getBigPlate()==null || response_recent.getData().getAwayList().get(i).getBigPlate().doubleValue()==0){
                item.setBigOrSmall("0\n"+getBigOrSmall(response_recent.getData().getAwayList().get(i).getBs()));
            }else{
                item.setBigOrSmall(IndexNumService.getIntegerStr(response_recent.getData().getAwayList().get(i).getBigPlate().doubleValue()) +"\n"+getBigOrSmall(response_recent.getData().getAwayList().get(i).getBs()));
            }


            // teamId is the response-level away team id for every row of this list.
            item.setTeamId(response_recent.getData().getAwayTeamId());

            item.setHomeTeamId(response_recent.getData().getAwayList().get(i).getHomeTeamId());
            item.setAwayTeamId(response_recent.getData().getAwayList().get(i).getAwayTeamId());
            item.setHomeFlag(response_recent.getData().getAwayList().get(i).getHomeFlag());
            item.setAwayFlag(response_recent.getData().getAwayList().get(i).getAwayFlag());
            item.setColor_winOrLose(getColor_winOrLose_bigOrSmall(response_recent.getData().getAwayList().get(i).getWinOrLose()));
            item.setColor_bigOrSmall(getColor_winOrLose_bigOrSmall(response_recent.getData().getAwayList().get(i).getBs()));
            list.add(item);
        }
        return list;
    }

    /**
     * Returns five DetialCompEntity rows with identical fixed date, team names, competition and
     * time values; it reads no input.
     */
    public static List<DetialCompEntity> getCompList() {

        List<DetialCompEntity> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            DetialCompEntity item = new DetialCompEntity();
            item.setDate("12/2");
            item.setHomeName("阿可");
            item.setComp("德甲");
            item.setAwayName("让车");
            item.setTime("5");
            list.add(item);
        }

        return list;
    }


    /**
     * Single-method interface that receives one result string.
     */
    public interface Callback {
        void result(String result);
    }
}

/*
 * Turns one Imdl item into display values, choosing rules by sport id: id 1 uses FbUtils and
 * CompEnum, and every other id uses BBUtils and BBCompEnum. For id 1 the left or top side shows
 * getH, getHomeLogo, getHs and getHr. For other ids those sides are swapped, so names, logos,
 * scores and red cards stay lined up with each other. Most checks come as two overloads, one
 * taking an Imdl and one taking a type and status code, and they agree when type equals
 * getSportId() and s equals getS(). No method here checks item for null.
 */
package com.dralario.weilian.ui.match.entity;

import com.dralario.weilian.ui.match.utils.BBCompEnum;
import com.dralario.weilian.ui.match.utils.BBUtils;
import com.dralario.weilian.ui.match.utils.CompEnum;
import com.dralario.weilian.ui.match.utils.FbUtils;
import com.dralario.weilian.ui.match.utils.FootballService;
import com.dralario.weilian.utils.DateUtils;

public class HotService {

    /**
     * Sport id 1 puts getH() on the left and any other id puts getA() there. getRightName is the
     * mirror, so for a given item the two never read the same field.
     */
    public static String getLeftName(Imdl item) {
        if (item.getSportId() == 1) {
            return item.getH();
        } else {
            return item.getA();
        }
    }

    public static String getRightName(Imdl item) {
        if (item.getSportId() == 1) {
            return item.getA();
        } else {
            return item.getH();
        }
    }

    public static String getLeftLogo(Imdl item) {
        if (item.getSportId() == 1) {
            return item.getHomeLogo();
        } else {
            return item.getAwayLogo();
        }
    }

    public static String getRightLogo(Imdl item) {
        if (item.getSportId() == 1) {
            return item.getAwayLogo();
        } else {
            return item.getHomeLogo();
        }
    }

    public static boolean isAllNoStart(Imdl item) {
        if (item.getSportId() == 1) {
            return FbUtils.isAllNoStart(item.getS());
        } else {
            return BBUtils.isAllNoStart(item.getS());
        }
    }

    public static boolean isAllNoStart(int type, int s) {
        if (type == 1) {
            return FbUtils.isAllNoStart(s);
        } else {
            return BBUtils.isAllNoStart(s);
        }
    }

    /**
     * Also returns true for status 8 with type 1 and status 10 otherwise. These are the same codes
     * isFinish reports as finished.
     */
    public static boolean isNormalNoStart(int type, int s) {
        if (type == 1) {
            return FbUtils.isNormalNoStart(s) || s == 8;
        } else {
            return BBUtils.isNormalNoStart(s) || s == 10;
        }
    }

    public static boolean isNormalNoStart(Imdl item) {
        if (item.getSportId() == 1) {
            return FbUtils.isNormalNoStart(item.getS()) || item.getS() == 8;
        } else {
            return BBUtils.isNormalNoStart(item.getS()) || item.getS() == 10;
        }
    }

    public static boolean isStarting(Imdl item) {
        if (item.getSportId() == 1) {
            return FbUtils.isStarting(item.getS());
        } else {
            return BBUtils.isStarting(item.getS());
        }
    }

    public static boolean isStarting(int type, int s) {
        if (type == 1) {
            return FbUtils.isStarting(s);
        } else {
            return BBUtils.isStarting(s);
        }
    }

    public static boolean isExceptionNoStart(Imdl item) {
        if (item.getSportId() == 1) {
            return FbUtils.isExceptionNoStart(item.getS());
        } else {
            return BBUtils.isExceptionNoStart(item.getS());
        }
    }

    public static boolean isExceptionNoStart(int type, int s) {
        if (type == 1) {
            return FbUtils.isExceptionNoStart(s);
        } else {
            return BBUtils.isExceptionNoStart(s);
        }
    }

    /**
     * For sport id 1, statuses 2 and 4 show getMinutes() and other statuses show the CompEnum
     * label. For other ids, statuses 3, 5 and 7 show only the BBCompEnum label. Any other status
     * shows the label alone when getProgressTime() is null; otherwise it appends a space and the
     * progress value, converted with intValue() and formatted by DateUtils.long2Time.
     */
    public static String getTime(Imdl item) {
        if (item.getSportId() == 1) {
            if (item.getS() == 2 || item.getS() == 4) {
                return item.getMinutes();
            } else {
                return CompEnum.getValueByKey(item.getS());
            }
        } else {
            if (item.getS() == 3 || item.getS() == 5 || item.getS() == 7) {
                return BBCompEnum.getValueByKey(item.getS());
            } else {
                if (item.getProgressTime() == null) {
                    return BBCompEnum.getValueByKey(item.getS());
                } else {
                    return BBCompEnum.getValueByKey(item.getS()) + " " + DateUtils.long2Time(item.getProgressTime().intValue());
                }
            }

        }
    }

    public static String getStatus(int type, int s) {
        if (type == 1) {
            return CompEnum.getValueByKey(s);
        } else {
            return BBCompEnum.getValueByKey(s);
        }
    }

    public static String getStatus(Imdl item) {
        if (item.getSportId() == 1) {
            return CompEnum.getValueByKey(item.getS());
        } else {
            return BBCompEnum.getValueByKey(item.getS());
        }
    }

    /**
     * Finished is one code per sport: 8 for type 1 and 10 for every other type.
     */
    public static boolean isFinish(int type, int s) {
        if (type == 1) {
            return s == 8;
        } else {
            return s == 10;
        }
    }

    public static boolean isFinish(Imdl item) {
        if (item.getSportId() == 1) {
            return item.getS() == 8;
        } else {
            return item.getS() == 10;
        }
    }

    /**
     * Keeps the left side first. With getHs() 2 and getAs() 1, sport id 1 gives "2-1" and any
     * other id gives "1-2".
     */
    public static String getTotalScore(Imdl item) {
        if (item.getSportId() == 1) {
            return item.getHs() + "-" + item.getAs();
        } else {
            return item.getAs() + "-" + item.getHs();
        }
    }

    /**
     * The top value follows the left side: getHs() for sport id 1 and getAs() otherwise.
     * getBottomScore returns the other one.
     */
    public static String getTopScore(Imdl item) {
        if (item.getSportId() == 1) {
            return item.getHs() + "";
        } else {
            return item.getAs() + "";
        }
    }

    public static String getBottomScore(Imdl item) {
        if (item.getSportId() == 1) {
            return item.getAs() + "";
        } else {
            return item.getHs() + "";
        }
    }


    public static String getLeftRedCard(Imdl item) {
        if (item.getSportId() == 1) {
            return String.valueOf(item.getHr());
        } else {
            return String.valueOf(item.getAr());
        }
    }

    public static String getRightRedCard(Imdl item) {
        if (item.getSportId() == 1) {
            return String.valueOf(item.getAr());
        } else {
            return String.valueOf(item.getHr());
        }
    }

    /**
     * Sport id 1 ranks from the item's getAyr() value. Any other id passes a fixed literal, so
     * that result does not depend on the item.
     */
    public static String getRanking(Imdl item) {
        if (item.getSportId() == 1) {
            return FootballService.getRanking(item.getAyr());
        } else {
            return FootballService.getRanking("主");
        }
    }
}

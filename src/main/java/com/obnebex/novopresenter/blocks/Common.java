/*
 * Holds the integer codes the program shares, as compile-time constants with no state and no
 * logic. They are grouped into nested final classes by topic: client removal, session locking,
 * commands, remote control, idle status, device types, casting, playback, drawing, credentials,
 * annotation, errors, file sharing, states and status. A further run of ungrouped codes sits on
 * Common itself from 998 upward. Numbers repeat across groups, and even inside CMD, so a value
 * carries meaning only together with the group it belongs to.
 */
package com.obnebex.novopresenter.blocks;

/**
 * Acts only as a namespace. Each field is a static final int with a constant initializer, so the
 * compiler copies its value into every class that reads it. A changed number therefore takes
 * effect there only after those classes are recompiled. The names can also serve as switch case
 * labels. The nested classes are inner classes, which may declare these static members because
 * each one is a constant variable. No instance is needed to read them.
 */
public class Common {

    /**
     * Client removal codes run 0 to 2: request, success, refusal. NO_PERMISSION is 2 here, but 4
     * in SESSION_LOCK_UNLOCK_STATUS and TEACHER_CREDENTIAL_CMD, 10 in ANNOTATION_CMD and 3 in
     * ERRORCODE, so these same-named fields are never interchangeable.
     */
    public final class CLIENT_REMOVE_STATUS {
        public static final int REQUEST_TO_REMOVE_CLIENT        = 0;
        public static final int REMOVE_CLIENT_SUCCESS		    = 1;
        public static final int NO_PERMISSION		            = 2;
    }

    /**
     * Each request code is even, and its success code follows it by one: CREATE is 0 then 1, and
     * REMOVE is 2 then 3. Values 4 to 6 are the outcomes other than success.
     */
    public final class SESSION_LOCK_UNLOCK_STATUS {
        public static final int REQUEST_TO_CREATE_SESSION       = 0;
        public static final int CREATE_SESSION_SUCCESS		    = 1;
        public static final int REQUEST_TO_REMOVE_SESSION       = 2;
        public static final int REMOVE_SESSION_SUCCESS		    = 3;
        public static final int NO_PERMISSION		            = 4;
        public static final int SESSION_LOCKED                  = 5;
        public static final int SESSION_IS_OPEN                 = 6;
    }

    /**
     * Command numbers. Declaration order is not numeric order, and no field here has 37, 40, 41,
     * 43 to 55, 73, 79, 80, 85 to 93, 99, 102, 113 or 120. A new command should take a number only
     * after checking that no other CMD field already holds it.
     */
    public final class CMD {
        public static final int KEEP_ALIVE                          = 0;
        public static final int REMOVE_REQUEST				        = 1;

        /**
         * The viewer exchange runs 2 to 7 without gaps: request 2, then denied 3 or approved 4,
         * started 5, release 6 and released 7.
         */
        public static final int VIEWER_REQUEST                      = 2;
        public static final int VIEWER_DENIED                       = 3;
        public static final int VIEWER_APPROVED                     = 4;
        public static final int VIEWER_STARTED                      = 5;
        public static final int VIEWER_RELEASE                      = 6;
        public static final int VIEWER_RELEASED                     = 7;

        public static final int MODERATOR_REQUEST					= 8;
        /**
         * The moderator codes take 8 through 12, with DENIED at 9 and APPROVED at 10, the reverse
         * of their declaration order. Only the numbers carry meaning.
         */
        public static final int MODERATOR_APPROVED				    = 10;
        public static final int MODERATOR_DENIED  				    = 9;
        public static final int MODERATOR_RELEASE				    = 11;
        public static final int MODERATOR_RELEASED				    = 12;
        /**
         * MODERATOR_VIEWER_* runs 13 to 19 without gaps, directly after MODERATOR_RELEASED (12).
         */
        public static final int MODERATOR_VIEWER_REQUEST			= 13;
        public static final int MODERATOR_VIEWER_PENDING			= 14;
        public static final int MODERATOR_VIEWER_APPROVED			= 15;
        public static final int MODERATOR_VIEWER_STARTED			= 16;
        public static final int MODERATOR_VIEWER_RELEASE			= 17;
        public static final int MODERATOR_VIEWER_RELEASED			= 18;
        public static final int MODERATOR_VIEWER_STATE_CHANGE		= 19;

        /**
         * Fills 20, so 0 to 36 form one unbroken run up to CLIENT_REMOVE.
         */
        public static final int VIEWER_DATA_CONNECTION_FAILURE		= 20;

        public static final int STREAMING_START 	                = 21;
        public static final int STREAMING_STARTED 	                = 22;
        public static final int MODERATOR_BROADCAST_REQUEST			= 23;
        public static final int MODERATOR_BROADCAST_APPROVED		= 24;
        public static final int NOT_READY_FOR_DISPLAY  			    = 25;
        public static final int READY_FOR_DISPLAY  			        = 26;
        public static final int SCREENSHOT_REQUEST 	                = 27;
        public static final int SCREENSHOT_RESPONSE 	            = 28;
        public static final int SPLIT_SCREEN_READY                  = 29;
        public static final int FULL_SCREEN_READY                   = 30;
        public static final int CLIENT_STATUS_REFRESH               = 31;
        public static final int REQUEST_CANCELLED                   = 32;
        public static final int REQUEST_SESSION_END                 = 33;
        public static final int SCREEN_LOCK_UNLOCK                  = 34;
        public static final int SESSION_LOCK_UNLOCK                 = 35;
        public static final int CLIENT_REMOVE                       = 36;
        /**
         * 37 is skipped before this field. MEETING_ID then jumps from 39 to 42.
         */
        public static final int SESSION_CLIENT_STATUS_REFRESH       = 38;
        public static final int SET_DEVICE_IDLE                     = 39;
        public static final int MEETING_ID                          = 42;

        /**
         * These command numbers are 57 to 65. STATE has its own CM_VIEWER_* fields at 100 to 105,
         * so a shared name does not give a shared number: CM_VIEWER_STARTED is 60 here and 102 in
         * STATE.
         */
        public static final int CM_VIEWER_PAUSE                     = 57;
        public static final int CM_VIEWER_RESUME                    = 58;
        public static final int CM_VIEWER_START                     = 59;
        public static final int CM_VIEWER_STARTED                   = 60;
        public static final int CM_VIEWER_STOP                      = 61;
        public static final int CM_VIEWER_STOPPED                   = 62;
        public static final int CM_VIEWER_USER_TERMINATE            = 63;
        public static final int CM_VIEWER_USER_TERMINATED           = 64;
        public static final int CM_VIEWER_STREAMING_FAILED          = 65;
        /**
         * These come in enable and disable pairs, 66/67 and 68/69, followed by 70 to 72.
         */
        public static final int AUDIO_STREAMING_ENABLE              = 66;
        public static final int AUDIO_STREAMING_DISABLE             = 67;
        public static final int PIN_REQUIRED                        = 68;
        public static final int PIN_NOT_REQUIRED                    = 69;
        public static final int SCREEN_RESOLUTION                   = 70;
        public static final int NETWORK_MODE                        = 71;
        public static final int PIN_VALUE                           = 72;
        /**
         * Declared after 72 but numbered 56, just below CM_VIEWER_PAUSE (57). It is the only CMD
         * value from 43 to 56.
         */
        public static final int STOP_PRESENTATION                   = 56;

        public static final int PLAY_VIDEO                          = 74;
        public static final int PLAY_YOUTUBE                        = 75;
        public static final int YOUTUBE_HTTP_STREAMING_SETUP        = 76;
        public static final int STREAMING_PLAY_TIME_UPDATE          = 77;
        public static final int CONNECT_SESSION_INFO                = 78;
        public static final int MIRACAST_GOOGLECAST                 = 81;

        public static final int H264_VIDEO_CLIENT                   = 82;
        public static final int ANDROID_MIRRORING                   = 83;
        public static final int FEATURE_LIST                        = 84;
        public static final int MIRACAST_AIRPLAY_SETUP              = 101;
        public static final int REQUEST_TEACHER_PRIORITY            = 103;
        public static final int UPLOAD_GROUP_DATA_V2                = 104;
        public static final int POLLING_VOTING_V2                   = 105;
        /**
         * 106 to 112 are contiguous, 113 is skipped, and 114 to 119 continue without gaps.
         */
        public static final int  PREVIEW_DATA                        = 106;
        public static final int  FILE_SHARING_DATA                   = 107;
        public static final int  POLLING_VOTING                      = 108;
        public static final int  UPLOAD_GROUP_DATA                   = 109;
        public static final int  RVA_ENTERPRISE_V2                   = 110;
        public static final int  RVA_EDUCATION                       = 111;
        public static final int  QR_CODE_IMAGE                       = 112;
        public static final int  DISPLAY_SETTING                       = 114;
        public static final int  DISPLAY_LANGUAGE                       = 115;
        public static final int  RVA_VERSION                       = 116;
        public static final int  BSP_VERSION                       = 117;
        public static final int  NVC_MODEL                       = 118;
        public static final int  DEVICE_NAME                       = 119;

        /**
         * 121 to 127 form an unbroken block. Only some names keep their STATE numbers:
         * CM_CONNECTION_REQUEST (124) and CM_INVALID_CMD (127) match, while CM_CONNECTION_APPROVAL
         * is 126 here and 125 in STATE. Here 125 is CM_STATUS.
         */
        public static final int  CM_RESET_RVA                       = 121;
        public static final int  CM_RESET_DEVICE                       = 122;
        public static final int  CM_RECONNECTION_ALLOWED                       = 123;
        public static final int  CM_CONNECTION_REQUEST                       = 124;
        public static final int  CM_STATUS                       = 125;
        public static final int  CM_CONNECTION_APPROVAL                       = 126;
        public static final int  CM_INVALID_CMD                       = 127;

        /**
         * These fields, together with BROADCAST_MSG, NVC_EDITION_STRING, ANNOTATION and
         * URL_SHARING below, are declared after the 121 to 127 block. Yet they fill 94 to 98 and
         * 100, leaving 99 free.
         */
        public static final int  REMOTE_CONTROL                       = 100;
        public static final int  RESPONDER                       = 96;
        /**
         * VOTING_* restarts at 0 and takes 0 to 4, the same numbers as KEEP_ALIVE, REMOVE_REQUEST,
         * VIEWER_REQUEST, VIEWER_DENIED and VIEWER_APPROVED. A single switch with case labels from
         * both sets is rejected by the compiler as having duplicate labels.
         */
        public static final int VOTING_REQUEST                       = 0;
        public static final int VOTING_RESPONSE                       = 1;
        public static final int VOTING_STOP                       = 2;
        public static final int VOTING_EX_REQUEST                       = 3;
        public static final int VOTING_EX_RESPONSE                       = 4;
        public static final int  BROADCAST_MSG                             = 95;
        public static final int  NVC_EDITION_STRING                       = 94;
        public static final int  ANNOTATION                      = 97;
        public static final int  URL_SHARING                       = 98;
    }

    /**
     * Remote-control codes are laid out in blocks of ten, with 0 to 2 covering the status request
     * and normal mode. The blocks at 10 and 20 use nine slots each. The base starts the mode,
     * base+1 and base+2 are success and failure, base+3 is in use, and base+4 is stop. Then base+5
     * and base+6 are the stop outcomes, base+7 is none found and base+8 is no permission. For
     * example, the block at 20 puts STOP_AIRPLAY at 24 and STOP_AIRPLAY_SUCCESS at 25.
     */
    public final class REMOTE_CONTROL_CMD {
        public static final int  STATUS_REQUEST                       = 0;
        public static final int  NORMAL_MODE                       = 1;
        public static final int  NORMAL_MODE_IN_USE                       = 2;
        public static final int  START_MIRACAST                       = 10;
        public static final int  START_MIRACAST_SUCCESS                       = 11;
        public static final int  START_MIRACAST_FAIL                       = 12;
        public static final int  MIRACAST_IN_USE                       = 13;
        public static final int  STOP_MIRACAST                       = 14;
        public static final int  STOP_MIRACAST_SUCCESS                       = 15;
        public static final int  STOP_MIRACAST_FAIL                       = 16;
        public static final int  NO_MIRACAST_FOUND                       = 17;
        public static final int  NO_PERMISION_STOP_MIRACAST                       = 18;
        public static final int  START_AIRPLAY                       = 20;
        public static final int  START_AIRPLAY_SUCCESS                       = 21;
        public static final int  START_AIRPLAY_FAIL                       = 22;
        public static final int  AIRPLAY_IN_USE                       = 23;
        public static final int  STOP_AIRPLAY                       = 24;
        public static final int  STOP_AIRPLAY_SUCCESS                       = 25;
        public static final int  STOP_AIRPLAY_FAIL                       = 26;
        public static final int  NO_AIRPLAY_FOUND                       = 27;
        public static final int  NO_PERMISION_STOP_AIRPLAY                       = 28;

        /**
         * This block at 50 and the one at 40 below are declared out of numeric order. Each uses
         * only three slots: the base, base+1 for success and base+2 for failure.
         */
        public static final int  ESS_CAST                       = 50;
        public static final int  ESS_CAST_SUCCESS                       = 51;
        public static final int  ESS_CAST_FAIL                       = 52;

        public static final int  RVA_HOME                       = 40;
        public static final int  RVA_HOME_SUCCESS                       = 41;
        public static final int  RVA_HOME_FAIL                       = 42;

        /**
         * The only value in its block. Nothing else in this group lies from 53 to 59 or above 60.
         */
        public static final int SWITCH_DISABLED                              = 60;
    }

    /**
     * SUCCESS (0) and FAIL (1) match STATUSCODE.SUCCESS and STATUSCODE.FAIL. Values 2 to 5 mean
     * different things in the two groups.
     */
    public final class SET_DEVICE_IDLE_STATUS_CODE {
        public static final int SUCCESS = 0;
        public static final int FAIL = 1;
        public static final int SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS = 2;
        public static final int UNKNOWN_ERROR = 3;
        public static final int DEVICE_IS_IN_SLEEP = 4;
        public static final int DEVICE_IS_WAKE = 5;
    }

    /**
     * Device kinds start at 1, so 0 names no device in this group. The values run 1 to 23, then 50
     * to 58, leaving 24 to 49 unused.
     */
    public final class OS_DEV_TYPE {
        public static final int OS_WINDOWS_PC                 		=  1;
        public static final int OS_MAC_PC                   		=  2;
        public static final int OS_LINUX_PC                  		=  3;
        public static final int OS_UNIX_PC                		    =  4;
        public static final int OS_ANDROID_TABLET                	=  5;
        public static final int OS_ANDROID_PHONE                	=  6;
        public static final int OS_IOS_IPAD                    		=  7;
        public static final int OS_IOS_PHONE                   		=  8;
        public static final int OS_CHROME_PC                 	 	=  9;
        public static final int OS_CHROME_APP_ON_WIN             	=  10;
        public static final int OS_CHROME_APP_ON_MAC             	=  11;
        public static final int OS_AIRPLAY             	        	=  12;
        public static final int OS_GOOGLE_CAST             	        =  13;
        public static final int OS_HDMI_IN             	            =  14;
        /**
         * The _LITE forms, 15 to 22, keep no fixed offset from their base kinds. OS_WINDOWS_PC (1)
         * pairs with 15 and OS_MAC_PC (2) with 16, but OS_IOS_IPAD (7) pairs with 17 and
         * OS_LINUX_PC (3) with 21. The pairing can only be found by name, never computed.
         */
        public static final int OS_WINDOWS_PC_LITE             	    =  15;
        public static final int OS_MAC_PC_LITE                      =  16;
        public static final int OS_IOS_IPAD_LITE                    =  17;
        public static final int OS_IOS_PHONE_LITE                   =  18;
        public static final int OS_ANDROID_TABLET_LITE              =  19;
        public static final int OS_ANDROID_PHONE_LITE               =  20;
        public static final int OS_LINUX_PC_LITE                    =  21;
        public static final int OS_UNIX_PC_LITE                		    =  22;
        public static final int OS_MIRACAST                		        =  23;
        /**
         * Each _STUDENT value equals STUDENT plus the matching base kind. For example, 50 +
         * OS_MAC_PC (2) = 52 = OS_MAC_PC_STUDENT, and this holds for all eight, through
         * OS_IOS_PHONE (8) to 58.
         */
        public static final int STUDENT                		            = 50;
        public static final int OS_WINDOWS_PC_STUDENT                   = 51;
        public static final int OS_MAC_PC_STUDENT                 		= 52;
        public static final int OS_LINUX_PC_STUDENT                     = 53;
        public static final int OS_UNIX_PC_STUDENT                		= 54;
        public static final int OS_ANDROID_TABLET_STUDENT                = 55;
        public static final int OS_ANDROID_PHONE_STUDENT                = 56;
        public static final int OS_IOS_IPAD_STUDENT                 	= 57;
        public static final int OS_IOS_PHONE_STUDENT                 	= 58;
    }

    /**
     * Turn-on and turn-off codes come in pairs, 0/1 and 2/3. Values 4 to 7 are the refusals.
     * Throughout, even values concern MIRACAST and odd values concern AIRPLAY.
     */
    public final class CAST_CMD {
        public static final int ENABLE_MIRACAST                 		=  0;
        public static final int DISABLE_MIRACAST		                =  1;
        public static final int ENABLE_AIRPLAY		                    =  2;
        public static final int DISABLE_AIRPLAY                 		=  3;
        public static final int NOT_IN_MIRACAST_MODE                 	=  4;
        public static final int NOT_IN_AIRPLAY_MODE                 	=  5;
        public static final int NOT_SUPPORT_MULTI_USER_ON_MIRACAST      =  6;
        public static final int NOT_SUPPORT_MULTI_USER_ON_AIRPLAY       =  7;
    }


    /**
     * Playback commands run 0 to 10 without gaps, and UNKNOWN_ERROR (9) sits among them rather
     * than with the ERROR_* codes.
     */
    public final class PLAY_CMD {
        public static final int START               	          =  0;
        public static final int PLAY                              =  1;
        public static final int PAUSE                             =  2;
        public static final int RESUME                            =  3;
        public static final int FORWARD                           =  4;
        public static final int REVERSE                           =  5;
        public static final int EXIT                              =  6;
        public static final int FAST_FORWARD                      =  7;
        public static final int FAST_REVERSE                      =  8;
        public static final int UNKNOWN_ERROR                     =  9;
        public static final int READY_TO_SHOW                     =  10;
        /**
         * 11 and 12 are unused, so NOT_SEEKABLE follows READY_TO_SHOW at 13.
         */
        public static final int NOT_SEEKABLE                      =  13;

        /**
         * The ERROR_* codes continue at 14 to 17 in the same number space as the commands above.
         */
        public static final int ERROR_NO_NETWORK_CONNECTED        =  14;
        public static final int ERROR_PLAYBACK_ERROR              =  15;
        public static final int ERROR_NOT_STREAMING_URL           =  16;
        public static final int ERROR_UNREACHABLE_URL             =  17;


    }

    /**
     * The drawing operations run 0 to 7 without gaps. The three edit operations, delete-all, undo
     * and redo, take 5 to 7.
     */
    public final class OP_CMD {
        public static final int ANNOTATOR                       =  0;
        public static final int  PEN_INFO                       =  1;
        public static final int  POSITION                       =  2;
        public static final int  PRESENTER                      =  3;
        public static final int  SCREEN_IMG                     =  4;
        public static final int  DRAW_DELETE_ALL                =  5;
        public static final int  DRAW_UNDO                      =  6;
        public static final int  DRAW_REDO                      =  7;
    }

    /**
     * 0 and 1 are the outcomes of a password check, 2 and 3 are the request forms, and 4 to 7 are
     * the refusals plus the unavailable case.
     */
    public final class TEACHER_CREDENTIAL_CMD {
        public static final int PASSWORD_CORRECT                =  0;
        public static final int PASSWORD_INCORRECT              =  1;
        public static final int REQUEST                         =  2;
        public static final int PASSWORD_CHECK_ONLY             =  3;
        public static final int NO_PERMISSION                   =  4;
        public static final int NO_PERMISSION_VOTING_ON         =  5;
        public static final int NO_PERMISSION_TEACHER_ON        =  6;
        public static final int PASSWORD_CHECK_UNAVAILABLE      =  7;
    }

    /**
     * Values are banded. 0 to 14 run without gaps as commands and replies, leaving 15 to 19
     * unused.
     */
    public final class ANNOTATION_CMD {
        public static final int REQUEST               	          =  0;
        public static final int END                               =  1;
        public static final int REQ_APPROVE                       =  2;
        public static final int REQ_DENY                          =  3;
        public static final int SCREEN_LOCK                       =  4;
        public static final int SCREEN_UNLOCK                     =  5;
        public static final int TURN_ON                           =  6;
        public static final int TURN_OFF                          =  7;
        public static final int SHARE                             =  8;
        public static final int SCREENSHOT                        =  9;
        public static final int NO_PERMISSION                     =  10;
        public static final int REFRESH                           =  11;
        public static final int CURRENT_ANNOTATOR                 =  12;
        public static final int LAUNCH_ANNOTATION                 =  13;
        public static final int TERMINATE_ANNOTATION              =  14;
        /**
         * Availability replies take 20 to 22 and sharing-state replies take 30 and 31. 23 to 29
         * are unused.
         */
        public static final int IN_USE                            =  20;
        public static final int AVAILABLE                         =  21;
        public static final int NOT_AVAILABLE                     =  22;
        public static final int SHARE_SYSTEM_BUSY                 =  30;
        public static final int SHARE_SYSTEM_FREE                 =  31;
    }
    /**
     * UNKNOWN_ERROR is 0 here, so a zero error code means failure. In STATUSCODE and
     * SET_DEVICE_IDLE_STATUS_CODE, by contrast, 0 is SUCCESS.
     */
    public final class ERRORCODE {
        public static final int UNKNOWN_ERROR                     = 0;
        public static final int PIN_INVALID                       = 1;
        public static final int NOT_READY                         = 2;
        public static final int NO_PERMISSION                     = 3;
        public static final int NOT_FOUND                         = 4;
        public static final int SERVER_BUSY                       = 5;
        public static final int SERVER_NOT_FOUND                  = 6;
        public static final int RVA_IS_LATEST                     = 7;
        public static final int UNKNOWN_LANGUAGE_CODE             = 8;
        public static final int UPLOAD_GROUP_FILE_FAIL            = 9;
        public static final int NAME_NOT_IN_GROUP                 = 10;
        public static final int DUPLICATED_NAME_IN_GROUP          = 11;
        /**
         * 12 is unused, so the codes jump from DUPLICATED_NAME_IN_GROUP (11) to 13.
         */
        public static final int REACH_MAX_NUMBER_USERS            = 13;
        public static final int NOVOCAST_REACH_MAX_NUMBER_USERS   = 14;
    }

    /**
     * File-sharing codes run 0 to 6 without gaps, with requests, availability, progress and cancel
     * in one sequence.
     */
    public final class FS_CMD {
        public static final int UPLOAD                     =    0;
        public static final int DOWNLOAD                   =    1;
        public static final int BUSY                       =    2;
        public static final int AVAILABLE                  =    3;
        public static final int STATUS                     =    4;
        public static final int PROGRESS                   =    5;
        public static final int CANCEL                     =    6;
    }

    /**
     * States are banded: 0 to 34, 80 to 83, 100 to 105 and 124 to 127. These numbers stand apart
     * from CMD even where the names match. VIEWER_REQUEST is 2 in both, but VIEWER_APPROVED is 5
     * here and 4 in CMD.
     */
    public final class STATE {
        public static final int RECORD_NEW                      = 0;
        public static final int RECORD_REMOVE                   = 1;
        public static final int VIEWER_REQUEST                  = 2;
        public static final int VIEWER_PENDING                  = 3;
        public static final int VIEWER_DENIED                   = 4;
        public static final int VIEWER_APPROVED                 = 5;
        public static final int WAIT_VIEWER_APPROVE             = 6;
        public static final int VIEWER_HOLDER                   = 7;
        public static final int VIEWER_RELEASE                  = 8;
        public static final int WAIT_VIEWER_RELEASE             = 9;
        public static final int MODERATOR_REQUEST               = 10;
        public static final int WAIT_MODERATOR_APPROVE          = 11;
        public static final int MODERATOR_DENIED                = 12;
        public static final int MODERATOR_APPROVED              = 13;
        public static final int MODERATOR_HOLDER                = 14;
        public static final int MODERATOR_RELEASE               = 15;
        public static final int MODERATOR_RELEASED              = 16;

        /**
         * 17 to 25 continue without gaps. WAIT_MODERATOR_VIEWER_APPROVE (25) is declared after the
         * 22 to 24 holder forms.
         */
        public static final int MODERATOR_VIEWER_REQUEST        = 17;
        public static final int MODERATOR_HOLDER_VIEWER_PENDING = 18;
        public static final int MODERATOR_HOLDER_VIEWER_APPROVED= 19;
        public static final int MODERATOR_HOLDER_VIEWER_HOLDER  = 20;
        public static final int MODERATOR_HOLDER_VIEWER_RELEASE = 21;

        public static final int MODERATOR_APPROVED_VIEWER_HOLDER = 22;
        public static final int MODERATOR_RELEASE_VIEWER_HOLDER =23;
        public static final int MODERATOR_RELEASED_VIEWER_HOLDER =24;
        public static final int WAIT_MODERATOR_VIEWER_APPROVE   = 25;
        public static final int READY_FOR_DISPLAY_SCREENSHOT    = 26;
        /**
         * VIEWER_HOLDER_n equals 26 + n, so holder 1 is 27 and holder 4 is 30.
         */
        public static final int VIEWER_HOLDER_1                 = 27;
        public static final int VIEWER_HOLDER_2                 = 28;
        public static final int VIEWER_HOLDER_3                 = 29;
        public static final int VIEWER_HOLDER_4                 = 30;

        /**
         * MODERATOR_VIEWER_HOLDER_n equals 30 + n, four above the plain holder form. Holder 3, for
         * example, is 29 plain and 33 here.
         */
        public static final int MODERATOR_VIEWER_HOLDER_1  = 31;
        public static final int MODERATOR_VIEWER_HOLDER_2  = 32;
        public static final int MODERATOR_VIEWER_HOLDER_3  = 33;
        public static final int MODERATOR_VIEWER_HOLDER_4  = 34;

        /**
         * 80 to 83 lie well clear of the state numbers 0 to 34, leaving 35 to 79 unused.
         */
        public static final int GET_ACTIVE_USER_NAME = 80;
        public static final int GET_MODERATOR_NAME = 81;
        public static final int VIEWER_IS_ONLINE = 82;
        public static final int MENU_IS_ONLINE = 83;

        /**
         * Starting and stopping each take three steps, 100 to 102 and 103 to 105. CMD has no
         * STARTING or STOPPING field.
         */
        public static final int CM_VIEWER_START = 100;
        public static final int CM_VIEWER_STARTING = 101;
        public static final int CM_VIEWER_STARTED = 102;
        public static final int CM_VIEWER_STOP = 103;
        public static final int CM_VIEWER_STOPPING = 104;
        public static final int CM_VIEWER_STOPPED = 105;

        /**
         * CM_VERSION_NOT_SUPPORTED (126) has no same-named CMD field. CMD puts
         * CM_CONNECTION_APPROVAL at 126 instead, while this group's CM_CONNECTION_APPROVAL is 125.
         */
        public static final int CM_CONNECTION_REQUEST = 124;
        public static final int CM_CONNECTION_APPROVAL = 125;
        public static final int CM_VERSION_NOT_SUPPORTED = 126;
        public static final int CM_INVALID_CMD = 127;
    }

    /**
     * 0 is SUCCESS and 1 is FAIL. From 2 on, the values pair up per operation as success then
     * failure, and 12 stands alone.
     */
    public final class STATUSCODE {
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int UPLOAD_GROUP_FILE_SUCCESS = 2;
    /**
     * This field is 3 here, whereas ERRORCODE.UPLOAD_GROUP_FILE_FAIL is 9, so the two fields are
     * not interchangeable.
     */
    public static final int UPLOAD_GROUP_FILE_FAIL = 3;
    /**
     * This pair breaks the success-then-failure order: FAIL is 4 and SUCCESS is 5.
     */
    public static final int MODERATOR_REQUEST_FAIL = 4;
    public static final int MODERATOR_REQUEST_SUCCESS = 5;
    public static final int REMOVE_GROUP_SUCCESS = 6;
    public static final int REMOVE_GROUP_FAIL = 7;
    public static final int SET_SETTINGS_PASSWD_SUCCESS = 8;
    public static final int SET_SETTINGS_PASSWD_FAIL = 9;

    public static final int UPLOAD_VOTING_DATA_SUCCESS = 10;
    public static final int UPLOAD_VOTING_DATA_FAIL = 11;
    public static final int CONNECTION_FAIL_SESSION_LOCKED = 12;
}

    /**
     * These ungrouped codes are declared on Common itself and span 998 to 1059. That range lies
     * above every value in the nested groups, whose highest is 127, so none of them equals a
     * grouped value.
     */
    public static final int SCAN_FINISH= 998;
    public static final int ANNOTATION_TOUCH_UP= 999;

    /**
     * 1000 to 1031 run in order, with only 1026 unused.
     */
    public static final int UPDATE_USER_LIST = 1000;
    public static final int UPDATE_SCREENSHOT = 1001;
    public static final int SHOW_ONE_PRESENTER = 1002;
    public static final int SHOW_FOUR_PRESENTER = 1003;
    public static final int NETWORK_FAIL = 1004;
    public static final int RECONNECT_SUCCESS = 1005;
    public static final int RECONNECT_FAIL= 1006;
    public static final int SHOW_RECONNECTION= 1007;
    public static final int SHOW_TITLEBAR_PAUSE= 1008;
    public static final int SHOW_VERSION_NOT_MATCH = 1009;
    public static final int DOWNLOAD_FINISH= 1010;
    public static final int DOWNLOAD_PROGRESS= 1011;
    public static final int SCROLL_FINISH= 1012;
    public static final int TAIWAN_BANK = 1013;
    public static final int NOT_TEACHER_DEVICE= 1014;
    public static final int UPLOAD_XML_FAIL= 1015;
    public static final int UPLOAD_XML_SUCCESS= 1016;
    public static final int UPDATE_DROPBOX_LIST= 1017;
    public static final int SHOW_IMAGE= 1018;
    public static final int UPLOAD_SHARING_DATA= 1019;
    public static final int UPLOAD_SHARING_DATA_DONE= 1020;
    public static final int UPLOAD_SHARING_DATA_UPDATE_PROGRESS= 1021;
    public static final int DOWNLOAD_SHARING_DATA_DONE= 1022;
    public static final int UPLOAD_SHARING_DATA_SERVER_BUSY= 1023;
    public static final int NEW_VERSION_ON_SERVER= 1024;
    public static final int AUTHENTICATION_FULLSCREEN= 1025;
    public static final int DOUPLICATE_NAME_IN_GROUP= 1027;
    public static final int RECEIVE_LOOKUP_IP= 1028;
    public static final int GOOGLE_DRIVE_VIDEO_PLAY= 1029;
    public static final int LOCAL_PLAY_VIDEO_ON_CLOUD= 1030;
    public static final int REMOVE_USER = 1031;

    /**
     * The MSG_* codes take 1050 to 1059 without gaps, leaving 1032 to 1049 unused between the two
     * runs.
     */
    public static final int MSG_CONNECT = 1050;
    public static final int MSG_DISCONNECT = 1051;
    public static final int MSG_ON_CONNECTION_STATUS_CHANGED = 1052;
    public static final int MSG_SET_CAST_CONTROL_SELECTED = 1053;
    public static final int MSG_UPDATE_CAST_CONTROL_STATUS = 1054;
    public static final int MSG_UPDATE_REMOTE_VIEWER = 1055;
    public static final int MSG_INTERNET_WORK = 1056;
    public static final int MSG_INTERNET_NOT_WORK = 1057;
    public static final int MSG_DOWNLOAD_NOVOCONNECT_APP = 1058;
    public static final int MSG_RESTART_MIRROR = 1059;
}

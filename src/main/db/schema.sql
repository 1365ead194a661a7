-- The station database trtc_db, zipped into res/raw/trtc_db_zip by the build (DbBuild.java beside
-- this file fills the tables from stations.tsv). Tables and columns are those the app's queries
-- name; SQLite matches names without regard to case, so PAO/Pao, ExitNO/ExitNo, ROUTEDESC/ROUTEdesc
-- and ParkPrice/PARKPRICE are one column or table each; a cursor names a column as it is declared
-- (StationInfo.Pao, as DAO_STinfo looks it up). Station ids are the three-digit ids of
-- stations.tsv, codes its per-line codes (BR13), names its zh names.

-- DatabaseHelper (375) and DBManager (404) read the version, and rewrite it after unzipping.
CREATE TABLE VersionControl (version INTEGER);

-- Favourites; the helpers create it in trtc_fa, and here it stays empty.
CREATE TABLE MyFavrotes ('SID' CHAR, 'FunctionCode' CHAR, 'InsertTime' DATETIME, 'SORT' INTEGER NOT NULL DEFAULT 0);

-- One row per station code (DAO_STinfo.getSTInfoBySTCode, DAO_Beacon4DB).
CREATE TABLE STATION_ID_MAPPING (SID TEXT, OLD_CODE TEXT, NEW_CODE TEXT, STATION_NAME TEXT, STATION_ENGLISH_NAME TEXT);

-- Beacons by id; SID is the station code (joined to STATION_ID_MAPPING.NEW_CODE), LID the line.
CREATE TABLE BEACON (BID INTEGER, SID TEXT, LID TEXT);

-- One row per station; SN and SID both hold the station id. Latitude/Longitude are WGS84 degrees,
-- Address holds the city (TabLayout_Transfer_Info looks for 臺北市), Car/Motorcycle/Bike are read
-- with getInt (ST_park).
CREATE TABLE StationInfo (SN TEXT, SID TEXT, Station_Name TEXT, Latitude TEXT, Longitude TEXT, Address TEXT,
    Pao TEXT, Toilet TEXT, Breastfeedingroom TEXT, DiaperChanging TEXT, BikeInfo TEXT, Drinking TEXT,
    ParkingURL TEXT, Feed TEXT, Park_in TEXT, Car INTEGER, Motorcycle INTEGER, Bike INTEGER);

-- Exits: SID is the station id, ExitNO the exit number, sort its 1-based order, the flags "1"/"0"
-- (newtype1 elevator, Disabled step-free; Type1..Type7 for ST_inout), Noted a works notice.
CREATE TABLE ExitInfo (SN INTEGER, SID TEXT, ExitNO TEXT, Latitude TEXT, Longitude TEXT, Describe TEXT,
    Disabled TEXT, Noted TEXT, newtype1 TEXT, newtype2 TEXT, newtype3 TEXT, newtype4 TEXT, newtype5 TEXT,
    newtype6 TEXT, newtype7 TEXT, newtype8 TEXT, sort TEXT, Type1 TEXT, Type2 TEXT, Type3 TEXT, Type4 TEXT,
    Type5 TEXT, Type6 TEXT, Type7 TEXT);

-- Car by car (Seq) for a station id (STID) and direction (DESTName): the door nearest each exit
-- (Exit1..Exit10), the information counter (PAO), the transfer to line n (TRANL1..TRANL6, in the
-- line numbers 1 BR, 2 R, 3 G, 4 O, 5 BL, 6 Y) or to a branch (TRAN032, TRAN065), the door side.
CREATE TABLE CartInfo (STID TEXT, Seq INTEGER, Exit1 TEXT, Exit2 TEXT, Exit3 TEXT, Exit4 TEXT, Exit5 TEXT,
    Exit6 TEXT, Exit7 TEXT, Exit8 TEXT, Exit9 TEXT, Exit10 TEXT, PAO TEXT, TRANL1 TEXT, TRANL2 TEXT,
    TRANL3 TEXT, TRANL4 TEXT, TRANL5 TEXT, TRANL6 TEXT, TRAN032 TEXT, TRAN065 TEXT, Side TEXT,
    DESTName TEXT, TransferNote TEXT);

-- Park-and-ride: machinetype 小汽車/機車, type 月租/轉乘臨停, price as text, num the spaces.
CREATE TABLE ParkPrice (SID TEXT, machinetype TEXT, type TEXT, price TEXT, num INTEGER);
CREATE TABLE StationParkLocation (SID TEXT, parktype TEXT, lat REAL, lon REAL);

-- Older station screens (ST_info3, ST_info4, ST_traintime).
CREATE TABLE PAO (SID TEXT, TYPE TEXT, Description TEXT, Memo TEXT);
CREATE TABLE Destination (MapID TEXT, CurrentStaion TEXT, DestStaionCN TEXT);
CREATE TABLE interchange (SID TEXT, TRA TEXT, THSR TEXT);

-- First and last trains: at StationID toward the terminal DestStationID, TrainTime HH:MM, type N
-- (weekday) or H (holiday), line the line's name (文湖線 ...).
CREATE TABLE stationfirst (StationID TEXT, DestStationID TEXT, TrainTime TEXT, type TEXT, line TEXT);
CREATE TABLE stationlast (StationID TEXT, DestStationID TEXT, TrainTime TEXT, type TEXT, line TEXT);

-- Fare and route between two station ids: prices in NT$, TIME in seconds, ROUTEPATH the ids along
-- the way joined by "-" with a trailing "-", ROUTEstations the start, each transfer and the end
-- joined by "-", ROUTEDESC one "boarding name,line (toward)" part per ride joined by "=>".
CREATE TABLE routeprice (EntryStation TEXT, ExitStation TEXT, FULLPRICE INTEGER, CARDPRICE INTEGER,
    DISCOUNT INTEGER, TIME INTEGER, LESSSTATION TEXT, SHORTTIME TEXT, ROUTEDESC TEXT, ROUTEPATH TEXT,
    ROUTEstations TEXT);
CREATE TABLE Route (EntryStation TEXT, ExitStation TEXT, RoutePath TEXT, isSHORTTIME TEXT,
    isshorttransmit TEXT, timeNo INTEGER);

-- Latest departures (comma-separated HH:MM) from a station that still make every transfer to the
-- end station; stationtransfer keys them by the transfer stations' names and the last line.
CREATE TABLE LastTransferTime (StartStationID TEXT, EndStationID TEXT, weekdaytransfertime TEXT, holidaytransfertime TEXT);
CREATE TABLE stationtransfer (StationID TEXT, DestinationLine TEXT, TransferStation TEXT, weekdaytransfertime TEXT, holidaytransfertime TEXT);

-- Dwell time in seconds per station id (alight reminder).
CREATE TABLE StationStopTime (stid TEXT, stoptime INTEGER);

CREATE INDEX routeprice_pair ON routeprice (EntryStation, ExitStation);
CREATE INDEX route_pair ON Route (EntryStation, ExitStation);
CREATE INDEX last_transfer_pair ON LastTransferTime (StartStationID, EndStationID);
CREATE INDEX exit_station ON ExitInfo (SID);
CREATE INDEX cart_station ON CartInfo (STID);

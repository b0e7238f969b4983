-- The SQL Server tables that the app reads and writes.
-- Central server: pincode (database school_portal), pincode_teacher_accounts and homework
-- (school_accounts, teacher_portal_db, portal_db). School server (database myschool): the four
-- marks tables and attendance.

CREATE TABLE pincode (
    pincode varchar(20) NOT NULL,
    SCHOOL_NAME varchar(100),
    sps_version int,
    counter int,
    server_ip varchar(100),
    remote_ip varchar(100),
    password varchar(50)
);

CREATE TABLE pincode_teacher_accounts (
    number varchar(20) NOT NULL,
    pincode varchar(20) NOT NULL,
    name varchar(100),
    class1 varchar(50), subject1 varchar(50),
    class2 varchar(50), subject2 varchar(50),
    class3 varchar(50), subject3 varchar(50),
    class4 varchar(50), subject4 varchar(50),
    class5 varchar(50), subject5 varchar(50),
    class6 varchar(50), subject6 varchar(50),
    class7 varchar(50), subject7 varchar(50),
    class8 varchar(50), subject8 varchar(50),
    class9 varchar(50), subject9 varchar(50),
    class10 varchar(50), subject10 varchar(50)
);

CREATE TABLE examination (
    curr_class varchar(50) NOT NULL,
    roll_number varchar(20) NOT NULL,
    exam_sub1 varchar(50), exam_tot1 varchar(10), exam_oral1 varchar(10), exam_written1 varchar(10), exam_obt1 varchar(10),
    exam_sub2 varchar(50), exam_tot2 varchar(10), exam_oral2 varchar(10), exam_written2 varchar(10), exam_obt2 varchar(10),
    exam_sub3 varchar(50), exam_tot3 varchar(10), exam_oral3 varchar(10), exam_written3 varchar(10), exam_obt3 varchar(10),
    exam_sub4 varchar(50), exam_tot4 varchar(10), exam_oral4 varchar(10), exam_written4 varchar(10), exam_obt4 varchar(10),
    exam_sub5 varchar(50), exam_tot5 varchar(10), exam_oral5 varchar(10), exam_written5 varchar(10), exam_obt5 varchar(10),
    exam_sub6 varchar(50), exam_tot6 varchar(10), exam_oral6 varchar(10), exam_written6 varchar(10), exam_obt6 varchar(10),
    exam_sub7 varchar(50), exam_tot7 varchar(10), exam_oral7 varchar(10), exam_written7 varchar(10), exam_obt7 varchar(10),
    exam_sub8 varchar(50), exam_tot8 varchar(10), exam_oral8 varchar(10), exam_written8 varchar(10), exam_obt8 varchar(10),
    exam_sub9 varchar(50), exam_tot9 varchar(10), exam_oral9 varchar(10), exam_written9 varchar(10), exam_obt9 varchar(10),
    exam_sub10 varchar(50), exam_tot10 varchar(10), exam_oral10 varchar(10), exam_written10 varchar(10), exam_obt10 varchar(10),
    exam_sub11 varchar(50), exam_tot11 varchar(10), exam_oral11 varchar(10), exam_written11 varchar(10), exam_obt11 varchar(10),
    exam_sub12 varchar(50), exam_tot12 varchar(10), exam_oral12 varchar(10), exam_written12 varchar(10), exam_obt12 varchar(10),
    exam_sub13 varchar(50), exam_tot13 varchar(10), exam_oral13 varchar(10), exam_written13 varchar(10), exam_obt13 varchar(10),
    exam_sub14 varchar(50), exam_tot14 varchar(10), exam_oral14 varchar(10), exam_written14 varchar(10), exam_obt14 varchar(10),
    exam_sub15 varchar(50), exam_tot15 varchar(10), exam_oral15 varchar(10), exam_written15 varchar(10), exam_obt15 varchar(10),
    exam_sub16 varchar(50), exam_tot16 varchar(10), exam_oral16 varchar(10), exam_written16 varchar(10), exam_obt16 varchar(10),
    exam_sub17 varchar(50), exam_tot17 varchar(10), exam_oral17 varchar(10), exam_written17 varchar(10), exam_obt17 varchar(10),
    exam_sub18 varchar(50), exam_tot18 varchar(10), exam_oral18 varchar(10), exam_written18 varchar(10), exam_obt18 varchar(10),
    exam_sub19 varchar(50), exam_tot19 varchar(10), exam_oral19 varchar(10), exam_written19 varchar(10), exam_obt19 varchar(10),
    exam_sub20 varchar(50), exam_tot20 varchar(10), exam_oral20 varchar(10), exam_written20 varchar(10), exam_obt20 varchar(10),
    exam_sub21 varchar(50), exam_tot21 varchar(10), exam_oral21 varchar(10), exam_written21 varchar(10), exam_obt21 varchar(10),
    exam_sub22 varchar(50), exam_tot22 varchar(10), exam_oral22 varchar(10), exam_written22 varchar(10), exam_obt22 varchar(10),
    exam_sub23 varchar(50), exam_tot23 varchar(10), exam_oral23 varchar(10), exam_written23 varchar(10), exam_obt23 varchar(10),
    exam_sub24 varchar(50), exam_tot24 varchar(10), exam_oral24 varchar(10), exam_written24 varchar(10), exam_obt24 varchar(10),
    exam_sub25 varchar(50), exam_tot25 varchar(10), exam_oral25 varchar(10), exam_written25 varchar(10), exam_obt25 varchar(10)
);

CREATE TABLE test_examination (
    curr_class varchar(50) NOT NULL,
    roll_number varchar(20) NOT NULL,
    exam_sub1 varchar(50), exam_tot1 varchar(10), exam_oral1 varchar(10), exam_written1 varchar(10), exam_obt1 varchar(10),
    exam_sub2 varchar(50), exam_tot2 varchar(10), exam_oral2 varchar(10), exam_written2 varchar(10), exam_obt2 varchar(10),
    exam_sub3 varchar(50), exam_tot3 varchar(10), exam_oral3 varchar(10), exam_written3 varchar(10), exam_obt3 varchar(10),
    exam_sub4 varchar(50), exam_tot4 varchar(10), exam_oral4 varchar(10), exam_written4 varchar(10), exam_obt4 varchar(10),
    exam_sub5 varchar(50), exam_tot5 varchar(10), exam_oral5 varchar(10), exam_written5 varchar(10), exam_obt5 varchar(10),
    exam_sub6 varchar(50), exam_tot6 varchar(10), exam_oral6 varchar(10), exam_written6 varchar(10), exam_obt6 varchar(10),
    exam_sub7 varchar(50), exam_tot7 varchar(10), exam_oral7 varchar(10), exam_written7 varchar(10), exam_obt7 varchar(10),
    exam_sub8 varchar(50), exam_tot8 varchar(10), exam_oral8 varchar(10), exam_written8 varchar(10), exam_obt8 varchar(10),
    exam_sub9 varchar(50), exam_tot9 varchar(10), exam_oral9 varchar(10), exam_written9 varchar(10), exam_obt9 varchar(10),
    exam_sub10 varchar(50), exam_tot10 varchar(10), exam_oral10 varchar(10), exam_written10 varchar(10), exam_obt10 varchar(10),
    exam_sub11 varchar(50), exam_tot11 varchar(10), exam_oral11 varchar(10), exam_written11 varchar(10), exam_obt11 varchar(10),
    exam_sub12 varchar(50), exam_tot12 varchar(10), exam_oral12 varchar(10), exam_written12 varchar(10), exam_obt12 varchar(10),
    exam_sub13 varchar(50), exam_tot13 varchar(10), exam_oral13 varchar(10), exam_written13 varchar(10), exam_obt13 varchar(10),
    exam_sub14 varchar(50), exam_tot14 varchar(10), exam_oral14 varchar(10), exam_written14 varchar(10), exam_obt14 varchar(10),
    exam_sub15 varchar(50), exam_tot15 varchar(10), exam_oral15 varchar(10), exam_written15 varchar(10), exam_obt15 varchar(10),
    exam_sub16 varchar(50), exam_tot16 varchar(10), exam_oral16 varchar(10), exam_written16 varchar(10), exam_obt16 varchar(10),
    exam_sub17 varchar(50), exam_tot17 varchar(10), exam_oral17 varchar(10), exam_written17 varchar(10), exam_obt17 varchar(10),
    exam_sub18 varchar(50), exam_tot18 varchar(10), exam_oral18 varchar(10), exam_written18 varchar(10), exam_obt18 varchar(10),
    exam_sub19 varchar(50), exam_tot19 varchar(10), exam_oral19 varchar(10), exam_written19 varchar(10), exam_obt19 varchar(10),
    exam_sub20 varchar(50), exam_tot20 varchar(10), exam_oral20 varchar(10), exam_written20 varchar(10), exam_obt20 varchar(10),
    exam_sub21 varchar(50), exam_tot21 varchar(10), exam_oral21 varchar(10), exam_written21 varchar(10), exam_obt21 varchar(10),
    exam_sub22 varchar(50), exam_tot22 varchar(10), exam_oral22 varchar(10), exam_written22 varchar(10), exam_obt22 varchar(10),
    exam_sub23 varchar(50), exam_tot23 varchar(10), exam_oral23 varchar(10), exam_written23 varchar(10), exam_obt23 varchar(10),
    exam_sub24 varchar(50), exam_tot24 varchar(10), exam_oral24 varchar(10), exam_written24 varchar(10), exam_obt24 varchar(10),
    exam_sub25 varchar(50), exam_tot25 varchar(10), exam_oral25 varchar(10), exam_written25 varchar(10), exam_obt25 varchar(10)
);

CREATE TABLE college_examination (
    curr_class varchar(50) NOT NULL,
    roll_number varchar(20) NOT NULL,
    exam_sub1 varchar(50), exam_tot1 varchar(10), exam_oral1 varchar(10), exam_written1 varchar(10), exam_obt1 varchar(10),
    exam_sub2 varchar(50), exam_tot2 varchar(10), exam_oral2 varchar(10), exam_written2 varchar(10), exam_obt2 varchar(10),
    exam_sub3 varchar(50), exam_tot3 varchar(10), exam_oral3 varchar(10), exam_written3 varchar(10), exam_obt3 varchar(10),
    exam_sub4 varchar(50), exam_tot4 varchar(10), exam_oral4 varchar(10), exam_written4 varchar(10), exam_obt4 varchar(10),
    exam_sub5 varchar(50), exam_tot5 varchar(10), exam_oral5 varchar(10), exam_written5 varchar(10), exam_obt5 varchar(10),
    exam_sub6 varchar(50), exam_tot6 varchar(10), exam_oral6 varchar(10), exam_written6 varchar(10), exam_obt6 varchar(10),
    exam_sub7 varchar(50), exam_tot7 varchar(10), exam_oral7 varchar(10), exam_written7 varchar(10), exam_obt7 varchar(10),
    exam_sub8 varchar(50), exam_tot8 varchar(10), exam_oral8 varchar(10), exam_written8 varchar(10), exam_obt8 varchar(10),
    exam_sub9 varchar(50), exam_tot9 varchar(10), exam_oral9 varchar(10), exam_written9 varchar(10), exam_obt9 varchar(10),
    exam_sub10 varchar(50), exam_tot10 varchar(10), exam_oral10 varchar(10), exam_written10 varchar(10), exam_obt10 varchar(10),
    exam_sub11 varchar(50), exam_tot11 varchar(10), exam_oral11 varchar(10), exam_written11 varchar(10), exam_obt11 varchar(10),
    exam_sub12 varchar(50), exam_tot12 varchar(10), exam_oral12 varchar(10), exam_written12 varchar(10), exam_obt12 varchar(10),
    exam_sub13 varchar(50), exam_tot13 varchar(10), exam_oral13 varchar(10), exam_written13 varchar(10), exam_obt13 varchar(10),
    exam_sub14 varchar(50), exam_tot14 varchar(10), exam_oral14 varchar(10), exam_written14 varchar(10), exam_obt14 varchar(10),
    exam_sub15 varchar(50), exam_tot15 varchar(10), exam_oral15 varchar(10), exam_written15 varchar(10), exam_obt15 varchar(10),
    exam_sub16 varchar(50), exam_tot16 varchar(10), exam_oral16 varchar(10), exam_written16 varchar(10), exam_obt16 varchar(10),
    exam_sub17 varchar(50), exam_tot17 varchar(10), exam_oral17 varchar(10), exam_written17 varchar(10), exam_obt17 varchar(10),
    exam_sub18 varchar(50), exam_tot18 varchar(10), exam_oral18 varchar(10), exam_written18 varchar(10), exam_obt18 varchar(10),
    exam_sub19 varchar(50), exam_tot19 varchar(10), exam_oral19 varchar(10), exam_written19 varchar(10), exam_obt19 varchar(10),
    exam_sub20 varchar(50), exam_tot20 varchar(10), exam_oral20 varchar(10), exam_written20 varchar(10), exam_obt20 varchar(10),
    exam_sub21 varchar(50), exam_tot21 varchar(10), exam_oral21 varchar(10), exam_written21 varchar(10), exam_obt21 varchar(10),
    exam_sub22 varchar(50), exam_tot22 varchar(10), exam_oral22 varchar(10), exam_written22 varchar(10), exam_obt22 varchar(10),
    exam_sub23 varchar(50), exam_tot23 varchar(10), exam_oral23 varchar(10), exam_written23 varchar(10), exam_obt23 varchar(10),
    exam_sub24 varchar(50), exam_tot24 varchar(10), exam_oral24 varchar(10), exam_written24 varchar(10), exam_obt24 varchar(10),
    exam_sub25 varchar(50), exam_tot25 varchar(10), exam_oral25 varchar(10), exam_written25 varchar(10), exam_obt25 varchar(10)
);

CREATE TABLE test_examination_college (
    curr_class varchar(50) NOT NULL,
    roll_number varchar(20) NOT NULL,
    exam_sub1 varchar(50), exam_tot1 varchar(10), exam_oral1 varchar(10), exam_written1 varchar(10), exam_obt1 varchar(10),
    exam_sub2 varchar(50), exam_tot2 varchar(10), exam_oral2 varchar(10), exam_written2 varchar(10), exam_obt2 varchar(10),
    exam_sub3 varchar(50), exam_tot3 varchar(10), exam_oral3 varchar(10), exam_written3 varchar(10), exam_obt3 varchar(10),
    exam_sub4 varchar(50), exam_tot4 varchar(10), exam_oral4 varchar(10), exam_written4 varchar(10), exam_obt4 varchar(10),
    exam_sub5 varchar(50), exam_tot5 varchar(10), exam_oral5 varchar(10), exam_written5 varchar(10), exam_obt5 varchar(10),
    exam_sub6 varchar(50), exam_tot6 varchar(10), exam_oral6 varchar(10), exam_written6 varchar(10), exam_obt6 varchar(10),
    exam_sub7 varchar(50), exam_tot7 varchar(10), exam_oral7 varchar(10), exam_written7 varchar(10), exam_obt7 varchar(10),
    exam_sub8 varchar(50), exam_tot8 varchar(10), exam_oral8 varchar(10), exam_written8 varchar(10), exam_obt8 varchar(10),
    exam_sub9 varchar(50), exam_tot9 varchar(10), exam_oral9 varchar(10), exam_written9 varchar(10), exam_obt9 varchar(10),
    exam_sub10 varchar(50), exam_tot10 varchar(10), exam_oral10 varchar(10), exam_written10 varchar(10), exam_obt10 varchar(10),
    exam_sub11 varchar(50), exam_tot11 varchar(10), exam_oral11 varchar(10), exam_written11 varchar(10), exam_obt11 varchar(10),
    exam_sub12 varchar(50), exam_tot12 varchar(10), exam_oral12 varchar(10), exam_written12 varchar(10), exam_obt12 varchar(10),
    exam_sub13 varchar(50), exam_tot13 varchar(10), exam_oral13 varchar(10), exam_written13 varchar(10), exam_obt13 varchar(10),
    exam_sub14 varchar(50), exam_tot14 varchar(10), exam_oral14 varchar(10), exam_written14 varchar(10), exam_obt14 varchar(10),
    exam_sub15 varchar(50), exam_tot15 varchar(10), exam_oral15 varchar(10), exam_written15 varchar(10), exam_obt15 varchar(10),
    exam_sub16 varchar(50), exam_tot16 varchar(10), exam_oral16 varchar(10), exam_written16 varchar(10), exam_obt16 varchar(10),
    exam_sub17 varchar(50), exam_tot17 varchar(10), exam_oral17 varchar(10), exam_written17 varchar(10), exam_obt17 varchar(10),
    exam_sub18 varchar(50), exam_tot18 varchar(10), exam_oral18 varchar(10), exam_written18 varchar(10), exam_obt18 varchar(10),
    exam_sub19 varchar(50), exam_tot19 varchar(10), exam_oral19 varchar(10), exam_written19 varchar(10), exam_obt19 varchar(10),
    exam_sub20 varchar(50), exam_tot20 varchar(10), exam_oral20 varchar(10), exam_written20 varchar(10), exam_obt20 varchar(10),
    exam_sub21 varchar(50), exam_tot21 varchar(10), exam_oral21 varchar(10), exam_written21 varchar(10), exam_obt21 varchar(10),
    exam_sub22 varchar(50), exam_tot22 varchar(10), exam_oral22 varchar(10), exam_written22 varchar(10), exam_obt22 varchar(10),
    exam_sub23 varchar(50), exam_tot23 varchar(10), exam_oral23 varchar(10), exam_written23 varchar(10), exam_obt23 varchar(10),
    exam_sub24 varchar(50), exam_tot24 varchar(10), exam_oral24 varchar(10), exam_written24 varchar(10), exam_obt24 varchar(10),
    exam_sub25 varchar(50), exam_tot25 varchar(10), exam_oral25 varchar(10), exam_written25 varchar(10), exam_obt25 varchar(10)
);

CREATE TABLE homework (
    pincode varchar(20) NOT NULL,
    number varchar(20) NOT NULL,
    curr_class varchar(50) NOT NULL,
    subject varchar(50) NOT NULL,
    homework varchar(1000) NOT NULL,
    hw_date date NOT NULL
);

CREATE TABLE attendance (
    curr_class varchar(50) NOT NULL,
    roll_number varchar(20) NOT NULL,
    att_date date NOT NULL,
    status char(1) NOT NULL
);

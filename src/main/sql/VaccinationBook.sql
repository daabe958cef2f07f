-- The app's database: the build turns this file into assets/VaccinationBook.db, which
-- common/DatabaseHelper copies on the first start. RegionID 1 = Vietnam, 2 = United Kingdom.
PRAGMA user_version = 1;

CREATE TABLE User (UserID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Gender INTEGER,
	Birthday TEXT, Avatar BLOB, RegionID INTEGER);
CREATE TABLE Sick (SickID INTEGER PRIMARY KEY, RegionID INTEGER, SickCode TEXT, SickCodeEN TEXT,
	SickName TEXT, SickNameEN TEXT, Description TEXT, DescriptionEN TEXT);
-- SubMonth: months after the previous dose, 0 meaning one week.
CREATE TABLE InjectionSchedule (InjectionScheduleID INTEGER PRIMARY KEY, SickID INTEGER,
	Number INTEGER, InjectionNumber TEXT, Month INTEGER, SubMonth INTEGER);
CREATE TABLE SickRegister (UserID INTEGER, SickID INTEGER, Selected INTEGER DEFAULT 0,
	PRIMARY KEY (UserID, SickID));
CREATE TABLE InjectionBook (InjectionBookID INTEGER PRIMARY KEY AUTOINCREMENT, UserID INTEGER,
	SickID INTEGER, Number INTEGER, InjectionNumber TEXT, InjectionDate TEXT, Description TEXT,
	IsInjection INTEGER DEFAULT 0, VaccineName TEXT);
CREATE TABLE Vaccine (SickID INTEGER, VaccineName TEXT);

CREATE VIEW viewInjectionSchedule AS
	SELECT i.InjectionScheduleID, s.SickID, s.SickName, s.SickNameEN, s.Description,
		s.DescriptionEN, i.Month, s.RegionID, i.Number, i.InjectionNumber
	FROM InjectionSchedule i JOIN Sick s ON s.SickID = i.SickID;
CREATE VIEW viewSubMonth AS
	SELECT s.RegionID, i.SickID, i.Number, i.SubMonth
	FROM InjectionSchedule i JOIN Sick s ON s.SickID = i.SickID;
CREATE VIEW viewSickRegister AS
	SELECT r.UserID, s.SickID, s.SickName, s.SickNameEN, s.Description, s.DescriptionEN, r.Selected
	FROM SickRegister r JOIN Sick s ON s.SickID = r.SickID ORDER BY r.UserID, s.SickID;
CREATE VIEW viewInjectionBook AS
	SELECT b.InjectionBookID, b.UserID, b.SickID, s.SickName, s.SickNameEN, b.InjectionNumber,
		b.InjectionDate, b.Description, b.IsInjection, b.Number, b.VaccineName
	FROM InjectionBook b JOIN Sick s ON s.SickID = b.SickID;
-- The book: the doses of the diseases the child has registered.
CREATE VIEW viewUserSchedule AS
	SELECT b.InjectionBookID, b.UserID, b.SickID, s.SickName, s.SickNameEN, b.Number,
		b.InjectionNumber, b.InjectionDate, b.Description, b.IsInjection, b.VaccineName
	FROM InjectionBook b JOIN Sick s ON s.SickID = b.SickID
	JOIN SickRegister r ON r.UserID = b.UserID AND r.SickID = b.SickID AND r.Selected = 1;
CREATE VIEW viewGroupSick AS
	SELECT UserID, SickID, SickName, SickNameEN, COUNT(*) AS CountInjection
	FROM viewUserSchedule GROUP BY UserID, SickID ORDER BY UserID, SickID;
CREATE VIEW viewNotification AS
	SELECT b.InjectionBookID, b.UserID, u.Name, u.Avatar, b.SickName, b.SickNameEN,
		b.InjectionNumber, b.InjectionDate
	FROM viewInjectionBook b JOIN User u ON u.UserID = b.UserID;
-- Dose status: 0 no such dose, 1 not yet given, 2 given, 3 missed (dated before today).
CREATE VIEW viewReport AS
	SELECT r.UserID, s.SickID, s.SickCode, s.SickCodeEN, s.SickName, s.SickNameEN,
		(SELECT COUNT(*) FROM InjectionSchedule i WHERE i.SickID = s.SickID) AS Total,
		SUM(CASE WHEN t.Number = 1 THEN t.Status ELSE 0 END) AS Number1,
		SUM(CASE WHEN t.Number = 2 THEN t.Status ELSE 0 END) AS Number2,
		SUM(CASE WHEN t.Number = 3 THEN t.Status ELSE 0 END) AS Number3,
		SUM(CASE WHEN t.Number = 4 THEN t.Status ELSE 0 END) AS Number4,
		SUM(CASE WHEN t.Number = 5 THEN t.Status ELSE 0 END) AS Number5,
		SUM(CASE WHEN t.Number = 6 THEN t.Status ELSE 0 END) AS Number6
	FROM SickRegister r JOIN Sick s ON s.SickID = r.SickID
	LEFT JOIN (SELECT UserID, SickID, Number, CASE WHEN IsInjection = 1 THEN 2
		WHEN date(InjectionDate) < date('now', 'localtime') THEN 3 ELSE 1 END AS Status
		FROM InjectionBook) t ON t.UserID = r.UserID AND t.SickID = r.SickID
	WHERE r.Selected = 1 GROUP BY r.UserID, s.SickID ORDER BY r.UserID, s.SickID;

-- A dose is dated Birthday + Month months; a dose whose SubMonth is 0 comes one week after the
-- previous one.
CREATE TRIGGER trgUserInsert AFTER INSERT ON User
BEGIN
	INSERT INTO SickRegister (UserID, SickID, Selected)
		SELECT NEW.UserID, SickID, 0 FROM Sick WHERE RegionID = NEW.RegionID;
	INSERT INTO InjectionBook (UserID, SickID, Number, InjectionNumber, InjectionDate,
			Description, IsInjection, VaccineName)
		SELECT NEW.UserID, i.SickID, i.Number, i.InjectionNumber,
			datetime(NEW.Birthday, '+' || i.Month || ' months',
				CASE WHEN i.Number > 1 AND i.SubMonth = 0 THEN '+7 days' ELSE '+0 days' END),
			'', 0, ''
		FROM InjectionSchedule i JOIN Sick s ON s.SickID = i.SickID
		WHERE s.RegionID = NEW.RegionID ORDER BY i.SickID, i.Number;
END;
CREATE TRIGGER trgUserBirthday AFTER UPDATE OF Birthday ON User
	WHEN OLD.Birthday IS NOT NEW.Birthday
BEGIN
	UPDATE InjectionBook SET InjectionDate = (
		SELECT datetime(NEW.Birthday, '+' || i.Month || ' months',
			CASE WHEN i.Number > 1 AND i.SubMonth = 0 THEN '+7 days' ELSE '+0 days' END)
		FROM InjectionSchedule i
		WHERE i.SickID = InjectionBook.SickID AND i.Number = InjectionBook.Number)
	WHERE UserID = NEW.UserID AND IsInjection = 0;
END;
-- A new registration is selected where the old region's registration of the same code was.
CREATE TRIGGER trgUserRegion AFTER UPDATE OF RegionID ON User
	WHEN OLD.RegionID IS NOT NEW.RegionID
BEGIN
	INSERT INTO SickRegister (UserID, SickID, Selected)
		SELECT NEW.UserID, s.SickID, EXISTS (SELECT 1 FROM SickRegister r
			JOIN Sick o ON o.SickID = r.SickID
			WHERE r.UserID = NEW.UserID AND r.Selected = 1 AND o.SickCodeEN = s.SickCodeEN)
		FROM Sick s WHERE s.RegionID = NEW.RegionID;
	DELETE FROM SickRegister WHERE UserID = NEW.UserID
		AND SickID NOT IN (SELECT SickID FROM Sick WHERE RegionID = NEW.RegionID);
	DELETE FROM InjectionBook WHERE UserID = NEW.UserID;
	INSERT INTO InjectionBook (UserID, SickID, Number, InjectionNumber, InjectionDate,
			Description, IsInjection, VaccineName)
		SELECT NEW.UserID, i.SickID, i.Number, i.InjectionNumber,
			datetime(NEW.Birthday, '+' || i.Month || ' months',
				CASE WHEN i.Number > 1 AND i.SubMonth = 0 THEN '+7 days' ELSE '+0 days' END),
			'', 0, ''
		FROM InjectionSchedule i JOIN Sick s ON s.SickID = i.SickID
		WHERE s.RegionID = NEW.RegionID ORDER BY i.SickID, i.Number;
END;
CREATE TRIGGER trgUserDelete AFTER DELETE ON User
BEGIN
	DELETE FROM SickRegister WHERE UserID = OLD.UserID;
	DELETE FROM InjectionBook WHERE UserID = OLD.UserID;
END;

-- Vietnam: the expanded programme on immunisation and the usual service vaccines.
-- SickID 3/4 are the two rotavirus courses and 15/16 the two HPV courses: a child takes one.
INSERT INTO Sick VALUES
(1, 1, 'Lao', 'BCG', 'Lao', 'Tuberculosis (BCG)',
	'Vắc xin BCG phòng lao, tiêm một mũi trong tháng đầu sau sinh.',
	'The BCG vaccine protects against tuberculosis; one dose in the first month of life.'),
(2, 1, 'VGB', 'HepB', 'Viêm gan B sơ sinh', 'Hepatitis B (birth dose)',
	'Mũi viêm gan B sơ sinh, tiêm trong vòng 24 giờ sau sinh để ngừa lây truyền từ mẹ sang con.',
	'The hepatitis B birth dose, given within 24 hours of birth to prevent mother-to-child transmission.'),
(3, 1, 'Rota-R', 'RV1', 'Tiêu chảy do Rota virus (Rotarix)', 'Rotavirus (Rotarix)',
	'Vắc xin uống phòng tiêu chảy do Rota virus, liệu trình 2 liều cách nhau 1 tháng. Chỉ chọn một trong hai liệu trình Rota.',
	'An oral vaccine against rotavirus diarrhoea, 2 doses one month apart. Choose only one of the two rotavirus courses.'),
(4, 1, 'Rota-T', 'RV5', 'Tiêu chảy do Rota virus (RotaTeq)', 'Rotavirus (RotaTeq)',
	'Vắc xin uống phòng tiêu chảy do Rota virus, liệu trình 3 liều cách nhau 1 tháng. Chỉ chọn một trong hai liệu trình Rota.',
	'An oral vaccine against rotavirus diarrhoea, 3 doses one month apart. Choose only one of the two rotavirus courses.'),
(5, 1, '6 trong 1', '6in1', 'Bạch hầu, ho gà, uốn ván, bại liệt, Hib, viêm gan B (5/6 trong 1)',
	'Diphtheria, pertussis, tetanus, polio, Hib, hepatitis B (5/6-in-1)',
	'Vắc xin phối hợp 5 hoặc 6 trong 1, tiêm 3 mũi lúc 2, 3, 4 tháng tuổi và nhắc lại lúc 18 tháng.',
	'The combined 5-in-1 or 6-in-1 vaccine: 3 doses at 2, 3 and 4 months and a booster at 18 months.'),
(6, 1, 'Phế cầu', 'PCV', 'Phế cầu khuẩn', 'Pneumococcal',
	'Phòng viêm phổi, viêm màng não và viêm tai giữa do phế cầu khuẩn.',
	'Protects against pneumonia, meningitis and ear infections caused by pneumococcus.'),
(7, 1, 'Sởi', 'Measles', 'Sởi', 'Measles',
	'Vắc xin sởi của chương trình tiêm chủng mở rộng, tiêm lúc 9 tháng và nhắc lại lúc 18 tháng.',
	'The expanded programme''s measles vaccine, at 9 months with a second dose at 18 months.'),
(8, 1, 'SQR', 'MMR', 'Sởi, quai bị, rubella', 'Measles, mumps, rubella',
	'Vắc xin phối hợp phòng sởi, quai bị và rubella, tiêm từ 12 tháng tuổi.',
	'The combined vaccine against measles, mumps and rubella, from 12 months of age.'),
(9, 1, 'VNNB', 'JE', 'Viêm não Nhật Bản', 'Japanese encephalitis',
	'Phòng viêm não Nhật Bản do muỗi truyền. Mũi 2 cách mũi 1 một tuần, mũi 3 sau một năm.',
	'Protects against mosquito-borne Japanese encephalitis. The second dose comes a week after the first, the third a year later.'),
(10, 1, 'Thủy đậu', 'Varicella', 'Thủy đậu', 'Chickenpox',
	'Phòng bệnh thủy đậu, tiêm từ 12 tháng tuổi.',
	'Protects against chickenpox, from 12 months of age.'),
(11, 1, 'VGA', 'HepA', 'Viêm gan A', 'Hepatitis A',
	'Phòng viêm gan A lây qua đường ăn uống, tiêm 2 mũi cách nhau 6 tháng.',
	'Protects against hepatitis A, caught from food and water; 2 doses six months apart.'),
(12, 1, 'Cúm', 'Flu', 'Cúm', 'Influenza',
	'Tiêm từ 6 tháng tuổi, lần đầu 2 mũi cách nhau 1 tháng, sau đó nhắc lại hằng năm.',
	'From 6 months of age: 2 doses one month apart the first time, then once every year.'),
(13, 1, 'NMC', 'MenBC', 'Viêm màng não do não mô cầu', 'Meningococcal (B, C)',
	'Phòng viêm màng não do não mô cầu nhóm B và C, tiêm 2 mũi cách nhau 2 tháng.',
	'Protects against meningococcal B and C meningitis; 2 doses two months apart.'),
(14, 1, 'Thương hàn', 'Typhoid', 'Thương hàn', 'Typhoid',
	'Phòng bệnh thương hàn, tiêm từ 2 tuổi và nhắc lại sau 3 năm.',
	'Protects against typhoid fever, from 2 years of age with a booster 3 years later.'),
(15, 1, 'HPV-C', 'HPV-C', 'Ung thư cổ tử cung, HPV (Cervarix)', 'HPV (Cervarix)',
	'Phòng vi rút HPV gây ung thư cổ tử cung, từ 9 tuổi, 3 liều lúc 0, 1, 6 tháng. Chỉ chọn một trong hai liệu trình HPV.',
	'Protects against the HPV virus that causes cervical cancer, from 9 years: 3 doses at 0, 1 and 6 months. Choose only one of the two HPV courses.'),
(16, 1, 'HPV-G', 'HPV-G', 'Ung thư cổ tử cung, HPV (Gardasil)', 'HPV (Gardasil)',
	'Phòng vi rút HPV gây ung thư cổ tử cung, từ 9 tuổi, 3 liều lúc 0, 2, 6 tháng. Chỉ chọn một trong hai liệu trình HPV.',
	'Protects against the HPV virus that causes cervical cancer, from 9 years: 3 doses at 0, 2 and 6 months. Choose only one of the two HPV courses.'),
-- United Kingdom: the NHS routine schedule.
(17, 2, '6 trong 1', '6in1', 'Bạch hầu, ho gà, uốn ván, bại liệt, Hib, viêm gan B (6 trong 1)',
	'6-in-1 (diphtheria, tetanus, pertussis, polio, Hib, hepatitis B)',
	'Vắc xin 6 trong 1, tiêm lúc 8, 12 và 16 tuần tuổi.',
	'The 6-in-1 vaccine, given at 8, 12 and 16 weeks.'),
(18, 2, 'Rota', 'RV1', 'Tiêu chảy do Rota virus', 'Rotavirus',
	'Vắc xin uống phòng tiêu chảy do Rota virus, lúc 8 và 12 tuần tuổi.',
	'An oral vaccine against rotavirus diarrhoea, at 8 and 12 weeks.'),
(19, 2, 'NMC B', 'MenB', 'Não mô cầu nhóm B', 'Meningococcal B (MenB)',
	'Phòng viêm màng não do não mô cầu nhóm B, lúc 8 tuần, 16 tuần và 1 tuổi.',
	'Protects against meningococcal B meningitis, at 8 weeks, 16 weeks and 1 year.'),
(20, 2, 'Phế cầu', 'PCV', 'Phế cầu khuẩn', 'Pneumococcal (PCV)',
	'Phòng viêm phổi và viêm màng não do phế cầu khuẩn, lúc 12 tuần và 1 tuổi.',
	'Protects against pneumococcal pneumonia and meningitis, at 12 weeks and 1 year.'),
(21, 2, 'Hib/NMC C', 'Hib/MenC', 'Hib và não mô cầu nhóm C', 'Hib/MenC',
	'Mũi nhắc Hib và não mô cầu nhóm C lúc 1 tuổi.',
	'The Hib and meningococcal C booster at 1 year.'),
(22, 2, 'SQR', 'MMR', 'Sởi, quai bị, rubella', 'Measles, mumps, rubella (MMR)',
	'Vắc xin phối hợp phòng sởi, quai bị và rubella, lúc 1 tuổi và 3 tuổi 4 tháng.',
	'The combined vaccine against measles, mumps and rubella, at 1 year and 3 years 4 months.'),
(23, 2, '4 trong 1', '4in1', 'Bạch hầu, uốn ván, ho gà, bại liệt (4 trong 1)',
	'4-in-1 pre-school booster (diphtheria, tetanus, pertussis, polio)',
	'Mũi nhắc 4 trong 1 trước tuổi đi học, lúc 3 tuổi 4 tháng.',
	'The pre-school booster, at 3 years 4 months.'),
(24, 2, 'HPV', 'HPV-G', 'Vi rút HPV', 'HPV',
	'Phòng vi rút HPV gây ung thư, một liều lúc 12 đến 13 tuổi.',
	'Protects against the cancer-causing HPV virus, one dose at 12 to 13 years.'),
(25, 2, 'Td/IPV', 'Td/IPV', 'Uốn ván, bạch hầu, bại liệt (3 trong 1)', 'Td/IPV teenage booster',
	'Mũi nhắc uốn ván, bạch hầu và bại liệt lúc 14 tuổi.',
	'The tetanus, diphtheria and polio booster at 14 years.'),
(26, 2, 'NMC ACWY', 'MenACWY', 'Não mô cầu nhóm A, C, W, Y', 'Meningococcal ACWY (MenACWY)',
	'Phòng viêm màng não do não mô cầu nhóm A, C, W và Y, lúc 14 tuổi.',
	'Protects against meningococcal A, C, W and Y meningitis, at 14 years.');

-- (SickID, Number, Month, SubMonth); InjectionNumber is filled below as "Number/doses".
INSERT INTO InjectionSchedule (SickID, Number, Month, SubMonth) VALUES
(1, 1, 0, 0), (2, 1, 0, 0),
(3, 1, 2, 2), (3, 2, 3, 1),
(4, 1, 2, 2), (4, 2, 3, 1), (4, 3, 4, 1),
(5, 1, 2, 2), (5, 2, 3, 1), (5, 3, 4, 1), (5, 4, 18, 14),
(6, 1, 2, 2), (6, 2, 3, 1), (6, 3, 4, 1), (6, 4, 12, 8),
(7, 1, 9, 9), (7, 2, 18, 9),
(8, 1, 12, 12), (8, 2, 48, 36),
(9, 1, 12, 12), (9, 2, 12, 0), (9, 3, 24, 12),
(10, 1, 12, 12), (10, 2, 15, 3),
(11, 1, 12, 12), (11, 2, 18, 6),
(12, 1, 6, 6), (12, 2, 7, 1), (12, 3, 18, 11), (12, 4, 30, 12), (12, 5, 42, 12), (12, 6, 54, 12),
(13, 1, 6, 6), (13, 2, 8, 2),
(14, 1, 24, 24), (14, 2, 60, 36),
(15, 1, 108, 108), (15, 2, 109, 1), (15, 3, 114, 5),
(16, 1, 108, 108), (16, 2, 110, 2), (16, 3, 114, 4),
(17, 1, 2, 2), (17, 2, 3, 1), (17, 3, 4, 1),
(18, 1, 2, 2), (18, 2, 3, 1),
(19, 1, 2, 2), (19, 2, 4, 2), (19, 3, 12, 8),
(20, 1, 3, 3), (20, 2, 12, 9),
(21, 1, 12, 12),
(22, 1, 12, 12), (22, 2, 40, 28),
(23, 1, 40, 40),
(24, 1, 144, 144),
(25, 1, 168, 168),
(26, 1, 168, 168);
UPDATE InjectionSchedule SET InjectionNumber = Number || '/' ||
	(SELECT COUNT(*) FROM InjectionSchedule i WHERE i.SickID = InjectionSchedule.SickID);

INSERT INTO Vaccine (SickID, VaccineName) VALUES
(1, 'BCG'), (2, 'Engerix-B'), (2, 'Euvax B'), (2, 'Gene-HBvax'),
(3, 'Rotarix'), (3, 'Rotavin-M1'), (4, 'RotaTeq'),
(5, 'Infanrix Hexa'), (5, 'Hexaxim'), (5, 'Pentaxim'), (5, 'Quinvaxem'), (5, 'ComBE Five'),
(6, 'Synflorix'), (6, 'Prevenar 13'), (7, 'MVVac'), (7, 'MRVAC'), (8, 'Priorix'), (8, 'MMR II'),
(9, 'Jevax'), (9, 'Imojev'), (10, 'Varivax'), (10, 'Varilrix'), (11, 'Havax'), (11, 'Avaxim 80'),
(12, 'Vaxigrip Tetra'), (12, 'Influvac Tetra'), (12, 'GCFlu'),
(13, 'VA-Mengoc-BC'), (13, 'Bexsero'), (14, 'Typhim Vi'), (14, 'Typhoid Vi'),
(15, 'Cervarix'), (16, 'Gardasil'), (16, 'Gardasil 9'),
(17, 'Infanrix Hexa'), (17, 'Vaxelis'), (18, 'Rotarix'), (19, 'Bexsero'), (20, 'Prevenar 13'),
(21, 'Menitorix'), (22, 'MMRVaxPro'), (22, 'Priorix'), (23, 'Boostrix-IPV'), (23, 'Repevax'),
(24, 'Gardasil 9'), (25, 'Revaxis'), (26, 'Nimenrix'), (26, 'MenQuadfi');

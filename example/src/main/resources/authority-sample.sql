-- Sample data for AuthorityExample: two classify ids, each holding both actions on both info ids,
-- with levels that differ between them; both info ids are used by relate id HRS.
INSERT INTO ROL_DET VALUES
('1001', 'GENERAL', 'VIEW', 'View', 'SALARY', 'Salary', '1', 'Own'),
('1001', 'GENERAL', 'VIEW', 'View', 'REVIEW', 'Review', '2', 'Team'),
('1001', 'GENERAL', 'EDIT', 'Edit', 'SALARY', 'Salary', '0', 'None'),
('1001', 'GENERAL', 'EDIT', 'Edit', 'REVIEW', 'Review', '1', 'Own'),
('2002', 'MANAGER', 'VIEW', 'View', 'SALARY', 'Salary', '2', 'Team'),
('2002', 'MANAGER', 'VIEW', 'View', 'REVIEW', 'Review', '3', 'All'),
('2002', 'MANAGER', 'EDIT', 'Edit', 'SALARY', 'Salary', '1', 'Own'),
('2002', 'MANAGER', 'EDIT', 'Edit', 'REVIEW', 'Review', '0', 'None');
INSERT INTO USE_MAP VALUES ('SALARY', 'HRS'), ('REVIEW', 'HRS');
